package evdarix.milibrisreader;

import android.content.Context;
import android.webkit.WebView;

/** Holds the web view the YouTube player runs in. */
public final class YouTubeHolder {
    public final PlayerWebView webView;

    public YouTubeHolder(Context context) {
        this.webView = new PlayerWebView(context);
    }

    /** The player's web view, with the objects it exposes to the player page. */
    public static final class PlayerWebView extends WebView {
        public Object initCallback;
        public Object jSYouTubeHolder;
        public Object listener;

        public PlayerWebView(Context context) {
            super(context);
        }
    }
}
