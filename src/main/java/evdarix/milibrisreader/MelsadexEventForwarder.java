/*
 * Passes interstitial widget events on to that widget's current listener and posts work to its
 * main handler.
 */
package evdarix.milibrisreader;

import org.json.JSONObject;

import tv.melsadex.sdk.internal.BridgeWidget;
import tv.melsadex.sdk.internal.EventListener;
import tv.melsadex.sdk.internal.InterstitialEvent;
import tv.melsadex.sdk.internal.InterstitialWidget;

public final class MelsadexEventForwarder implements EventListener {
    public final InterstitialWidget ad;

    public MelsadexEventForwarder(InterstitialWidget ad) {
        this.ad = ad;
    }

    /**
     * Queues a WidgetRunnable with kind 0, the widget and s on the widget's main handler instead
     * of running it here.
     */
    public void a(String s) {
        BridgeWidget bridge = this.ad;
        bridge.getMainHandler().post(new WidgetRunnable(0, bridge, s));
    }

    @Override
    public void onEvent(InterstitialEvent event, JSONObject obj) {
        EventListener listener = this.ad.listener;
        if (listener != null) {
            listener.onEvent(event, obj);
        }
    }
}
