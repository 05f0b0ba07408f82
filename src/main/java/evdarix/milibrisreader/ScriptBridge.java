package evdarix.milibrisreader;

import android.webkit.WebView;

/** Calls the measurement script of an ad session's web view through {@link OmidBridge}. */
public final class ScriptBridge {
    public static final ScriptBridge instance = new ScriptBridge();

    /** Calls omidBridge.method(args) in the page. */
    public void invoke(WebView webView, String method, Object... args) {
        OmidBridge.INSTANCE.publishEvent(webView, method, args);
    }

    /** Sends a JSON payload for the session to omidBridge.method. */
    public void dispatch(WebView webView, String method, String json, String sessionId) {
        invoke(webView, method, new Object[] {json, sessionId});
    }
}
