package tv.melsadex.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import evdarix.milibrisreader.AdCoreCompanion;

/**
 * Core of an in-read ad: sends the player's and the user's events to the ad's script running in
 * its web view (h), each event written as a script call by {@link #c(String)}.
 */
public class AdCore {
    public static final AdCoreCompanion p = new AdCoreCompanion();

    public final ScriptChannel h;

    public AdCore(WebView webView) {
        this.h = new ScriptChannel(webView);
    }

    /** Turns a call of the ad script, such as {@code notifyPlayerMuteIntent()}, into a URL the web view runs. */
    public static String c(String call) {
        return "javascript:" + call + ";";
    }

    /** Runs scripts in the ad's web view, always on the main thread. */
    public static final class ScriptChannel {
        private final WebView webView;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public ScriptChannel(WebView webView) {
            this.webView = webView;
        }

        public void c(String script) {
            mainHandler.post(() -> webView.loadUrl(script));
        }
    }
}
