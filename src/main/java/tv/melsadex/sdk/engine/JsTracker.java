package tv.melsadex.sdk.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import tv.melsadex.sdk.utils.webview.CleanWebView;

/**
 * Runs tracking scripts in a hidden web view of its own. The view is made on demand and released
 * by {@link #d} a while after the last script was run.
 */
public final class JsTracker {
    public final Context a;
    /** The web view scripts run in; null until made, or after a failure or release. */
    public CleanWebView b;
    public final Handler c = new Handler(Looper.getMainLooper());
    /** Releases the web view. */
    public final Runnable d = this::release;

    public JsTracker(Context context) {
        this.a = context;
    }

    private void release() {
        CleanWebView webView = this.b;
        if (webView != null) {
            webView.destroy();
            this.b = null;
        }
    }
}
