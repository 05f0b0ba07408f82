/*
 * Runnable that sets an owner widget's WebView height to a reported content height plus bottom
 * padding, scaled by screen density. A registered height delegate can supply the padding for each
 * widget index.
 */
package tv.melsadex.sdk.internal;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import evdarix.milibrisreader.StringUtils;


public final class ResizeTask implements Runnable {
    public final Context context;
    public final WebBridge owner;
    public final float height;

    public ResizeTask(WebBridge owner, Context context, float height) {
        this.owner = owner;
        this.context = context;
        this.height = height;
    }

    @Override
    public final void run() {
        WebBridge owner = this.owner;
        Context context = this.context;
        float height = this.height;
        // Padding used when no height delegate is registered.
        int defaultPadding = 50;

        if (AdWebView.getHeightDelegateWeakReference().get() != null) {
            defaultPadding = ((HeightDelegate) AdWebView.getHeightDelegateWeakReference().get()).bottomPaddingForWidget(owner.widgetIndex);
            Log.i("SFWebViewWidget", StringUtils.builderOf("Using delegate - bottomPaddingForWidget: ", defaultPadding, ", ").append(owner.widgetIndex).toString());
        }

        // The resize happens only while the widget is not ready. Once isReady is set, reported
        // heights no longer change the layout.
        if (!owner.widget.isReady) {
            ViewGroup.LayoutParams params = owner.widget.webView.getLayoutParams();
            float density = context.getResources().getDisplayMetrics().density;
            // Example: a height of 300 with padding 50 on a density-2 screen gives (50 + 300) * 2
            // = 700 pixels. The int cast drops any fraction.
            params.height = (int) ((defaultPadding + height) * density);
            // requestLayout makes the new height take effect.
            owner.widget.webView.requestLayout();
        }
    }
}
