package evdarix.milibrisreader;

import android.webkit.WebView;

/** Wraps the web view a script bridge evaluates its scripts in. */
public final class WebViewWrapper {
    public final WebView webView;

    public WebViewWrapper(WebView webView) {
        this.webView = webView;
    }
}
