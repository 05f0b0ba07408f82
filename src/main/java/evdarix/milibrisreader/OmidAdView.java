package evdarix.milibrisreader;

import android.webkit.WebView;
import java.lang.ref.WeakReference;

/**
 * The web view an open-measurement ad session reports through, with the id of that session.
 * The view is held weakly so that the session does not keep it alive. {@link #state} and
 * {@link #lastUpdate} track the native view hierarchy last published to the view.
 */
public class OmidAdView {
    public final String sessionId;
    public int state;
    public long lastUpdate;
    private final WeakReference<WebView> webView;

    public OmidAdView(WebView webView, String sessionId) {
        this.webView = new WeakReference<>(webView);
        this.sessionId = sessionId;
    }

    /** The web view, or null once it has been collected. */
    public WebView getWebView() {
        return webView.get();
    }

    /** The view events are published to: the web view. */
    public WebView getTarget() {
        return webView.get();
    }
}
