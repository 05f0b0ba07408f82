package evdarix.milibrisreader;

import android.webkit.WebViewClient;

/** The web view client a host sets on its own WebView; kind tells which host set it. */
public final class RoutingWebViewClient extends WebViewClient {
    public final Object host;
    public final int kind;

    public RoutingWebViewClient(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }
}
