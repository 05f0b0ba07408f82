package evdarix.milibrisreader;

import android.content.Context;
import android.webkit.WebView;

/** The WebView a loader fills with content; it is both the view that loads and the one that hosts the client. */
public final class WebViewLoadSession {
    public final WebView hostView;
    public final WebView contentView;

    public WebViewLoadSession(Context context) {
        this.hostView = new WebView(context);
        this.contentView = hostView;
    }
}
