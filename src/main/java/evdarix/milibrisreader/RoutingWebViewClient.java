package evdarix.milibrisreader;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Objects;

/** The web view client a host sets on its own WebView; kind tells which host set it. */
public final class RoutingWebViewClient extends WebViewClient {
    public final Object host;
    public final int kind;

    public RoutingWebViewClient(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    /** In the consent engine's page (kind 1), a link leading away from the page's own host goes to the engine's vendor URL state; the page stays loaded. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (kind == 1 && view.getUrl() != null && !Objects.equals(request.getUrl().getHost(), Uri.parse(view.getUrl()).getHost())) {
            ((WebViewEngineImpl) host).openVendorUrl(request.getUrl().toString());
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
