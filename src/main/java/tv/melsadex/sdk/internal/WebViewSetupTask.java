/*
 * Runnable that prepares an AdWebView's WebView and then loads its url. Settings, the WebBridge
 * script interface and the layer type are applied before configure, and loadUrl comes last, so the
 * bridge is already present when the page loads.
 */
package tv.melsadex.sdk.internal;

import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class WebViewSetupTask implements Runnable {
    public final AdWebView widget;

    public WebViewSetupTask(AdWebView widget) {
        this.widget = widget;
    }

    @Override // java.lang.Runnable
    public void run() {
        boolean debug = AdWebView.debug;
        AdWebView widget = this.widget;
        WebView webView = widget.webView;
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // The bridge is created with the widget's context and index, so each widget's page reports
        // to its own widget.
        widget.webView.addJavascriptInterface(new WebBridge(widget, widget.getContext(), widget.widgetIndex), "ReactNativeWebView");
        widget.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ((DefaultWebViewConfigurator) widget.webViewConfigurator).configure(widget.webView);
        Log.i("SFWebViewWidget", "WebView loadUrl() --> " + widget.url);
        widget.webView.loadUrl(widget.url);
    }
}
