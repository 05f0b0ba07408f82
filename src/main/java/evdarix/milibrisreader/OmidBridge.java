package evdarix.milibrisreader;

import android.webkit.WebView;

import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * Sends open-measurement events to the measurement script running in an ad's web view.
 */
public final class OmidBridge implements CacheKeyUpdater {
    public static final OmidBridge INSTANCE = new OmidBridge(0);

    public final int kind;

    public OmidBridge(int kind) {
        this.kind = kind;
    }

    /** Calls omidBridge.method(args) in the page when the page has loaded the bridge. */
    public final void publishEvent(WebView webView, String method, Object[] args) {
        if (webView == null || method == null) {
            return;
        }
        StringBuilder call = new StringBuilder("javascript: if(window.omidBridge!==undefined){omidBridge.")
                .append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                call.append(',');
            }
            Object arg = args[i];
            if (arg instanceof String) {
                call.append(JSONObject.quote((String) arg));
            } else {
                call.append(arg);
            }
        }
        call.append(")}");
        webView.loadUrl(call.toString());
    }

    /** As an option's default key updater, an option's value adds nothing to a cache key. */
    @Override
    public void i(byte[] keyBytes, Object value, MessageDigest digest) {
    }
}
