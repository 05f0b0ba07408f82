package evdarix.milibrisreader;

import tv.melsadex.sdk.internal.BridgeWidget;

/** Loads a URL in a bridge widget's web view, posted to run on its handler. */
public final class UrlLoadRunnable implements Runnable {
    public final BridgeWidget widget;
    public final String url;
    public final int kind;

    public UrlLoadRunnable(BridgeWidget widget, String url, int kind) {
        this.widget = widget;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!widget.destroyed) {
            widget.getWebView().loadUrl(url);
        }
    }
}
