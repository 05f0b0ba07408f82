package tv.melsadex.sdk.utils.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Web view of the video ad SDK that ignores scripts and loads once it has been marked destroyed,
 * since a destroyed WebView may not be used again.
 */
public class CleanWebView extends WebView {
    /** Set just before the view is destroyed. */
    public boolean a;

    public CleanWebView(Context context) {
        super(context);
    }

    public CleanWebView(Context context, int defStyleAttr) {
        super(context, (AttributeSet) null, defStyleAttr);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (!this.a) {
            super.evaluateJavascript(script, resultCallback);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (!this.a) {
            super.loadUrl(url);
        }
    }
}
