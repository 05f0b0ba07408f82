package evdarix.milibrisreader;

import android.webkit.WebView;

/**
 * Runs a piece of JavaScript in a web view from the view's own thread.
 */
public final class JsRunnable implements Runnable {
    public final Object owner;
    public final WebView webView;
    public final String script;
    public final int kind;

    public JsRunnable(Object owner, WebView webView, String script, int kind) {
        this.owner = owner;
        this.webView = webView;
        this.script = script;
        this.kind = kind;
    }

    @Override
    public void run() {
        webView.evaluateJavascript(script, null);
    }
}
