package evdarix.milibrisreader;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Calls the measurement script of an ad's web view (window.omidBridge).
 */
public final class OmidBridge2 {
    public static final OmidBridge2 d = new OmidBridge2();

    private OmidBridge2() {
    }

    /** Calls omidBridge.{@code method} with the arguments, if the page has the bridge. */
    public void j(WebView webView, String method, Object... args) {
        if (webView == null) {
            return;
        }
        StringBuilder call = new StringBuilder("if(window.omidBridge!==undefined){omidBridge.").append(method).append('(');
        for (int k = 0; k < args.length; k++) {
            if (k > 0) {
                call.append(',');
            }
            Object arg = args[k];
            call.append(arg == null ? "null" : arg instanceof JSONObject ? arg.toString() : JSONObject.quote(String.valueOf(arg)));
        }
        call.append(")}");
        webView.evaluateJavascript(call.toString(), null);
    }
}
