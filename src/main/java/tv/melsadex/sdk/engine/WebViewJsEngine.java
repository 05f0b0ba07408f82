package tv.melsadex.sdk.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import evdarix.milibrisreader.DispatchRunnable6;

/**
 * Runs the SDK's scripts in a hidden web view: the context it is made from ({@link #a}), whether
 * web contents debugging is on ({@link #b}) and the web view, once built on the main thread
 * ({@link #d}).
 */
public final class WebViewJsEngine {
    public final Context a;
    public final boolean b;
    public volatile WebView d;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebViewJsEngine(Context context, boolean debuggable) {
        this.a = context;
        this.b = debuggable;
        this.mainHandler.post(new DispatchRunnable6(this, 7));
    }

    /** Runs the script once the web view exists; the result goes to the callback. */
    public void evaluate(String script, ValueCallback<String> callback) {
        this.mainHandler.post(() -> {
            WebView webView = this.d;
            if (webView != null) {
                webView.evaluateJavascript(script, callback);
            } else if (callback != null) {
                callback.onReceiveValue(null);
            }
        });
    }
}
