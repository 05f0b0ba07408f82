package evdarix.milibrisreader;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Publishes a session's events to the measurement script of its web view, under the session id.
 */
public final class AdSessionStatePublisher {
    public final String b;
    private final WeakReference<WebView> webView;

    public AdSessionStatePublisher(String adSessionId, WebView webView) {
        this.b = adSessionId;
        this.webView = new WeakReference<>(webView);
    }

    /** The web view, or null once it is gone. */
    public WebView i() {
        return webView.get();
    }
}
