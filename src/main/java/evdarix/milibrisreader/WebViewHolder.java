package evdarix.milibrisreader;

import android.webkit.WebView;

/** Holds the web view an ad or a page is shown in, once it has been made. */
public class WebViewHolder {
    public WebView webView;

    public WebView getWebView() {
        return this.webView;
    }
}
