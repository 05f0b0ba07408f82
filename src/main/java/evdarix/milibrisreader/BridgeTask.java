package evdarix.milibrisreader;

import tv.melsadex.sdk.internal.BridgeWidget;

/**
 * Opens a url clicked in a bridge widget, on the main thread: an upgraded http link (variant 0),
 * the fallback of a reported click (1) or a plain click (2).
 */
public final class BridgeTask implements Runnable {
    public final BridgeWidget widget;
    public final String url;
    public final int variant;

    public BridgeTask(BridgeWidget widget, String url, int variant) {
        this.widget = widget;
        this.url = url;
        this.variant = variant;
    }

    @Override
    public void run() {
        if (!widget.destroyed) {
            widget.openUrl(url);
        }
    }
}
