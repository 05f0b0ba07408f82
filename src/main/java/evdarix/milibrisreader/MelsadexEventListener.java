/*
 * Routes events from an ad widget's bridge, with type choosing the path. Type 1 applies fill
 * timeout settings to the widget's state machine and moves height changes to the main thread. Any
 * other type relays every event to widget.listener when one is set.
 */
package evdarix.milibrisreader;

import android.os.Handler;

import org.json.JSONObject;

import tv.melsadex.sdk.internal.BannerWidget;
import tv.melsadex.sdk.internal.BridgeWidget;
import tv.melsadex.sdk.internal.EventListener;
import tv.melsadex.sdk.internal.InterstitialEvent;
import tv.melsadex.sdk.internal.InterstitialStateMachine;

public final class MelsadexEventListener implements EventListener {
    public final int type;
    public final BannerWidget adView;

    public MelsadexEventListener(BannerWidget adView, int type) {
        this.type = type;
        this.adView = adView;
    }

    /** Runs the script in the widget's page, on the main thread. */
    public void a(String widgetJsonOrNull) {
        BridgeWidget bridgeWidget = this.adView;
        bridgeWidget.getMainHandler().post(new WidgetRunnable(0, bridgeWidget, widgetJsonOrNull));
    }

    @Override
    public void onEvent(InterstitialEvent event, JSONObject data) {
        switch (this.type) {
            case 1: {
                BannerWidget widget = this.adView;
                event.getClass();
                if (event == InterstitialEvent.WIDGET_SETTINGS) {
                    if (data != null) {
                        JSONObject settings = data.optJSONObject("settings");
                        if (settings != null) {
                            InterstitialStateMachine stateMachine = widget.ticker;
                            long timeoutSeconds;
                            // Uses a positive inAppBannerFillTimeoutSeconds from the settings,
                            // otherwise 5 seconds when the key is missing, zero or negative; a
                            // value of 12 becomes 12000 ms.
                            if (!settings.has("inAppBannerFillTimeoutSeconds") || (timeoutSeconds = settings.optLong("inAppBannerFillTimeoutSeconds", 0L)) <= 0L) {
                                timeoutSeconds = 5L;
                            }
                            long timeoutMillis = timeoutSeconds * 1000L;
                            TimeoutTask timeoutTask = stateMachine.timeoutTask;
                            Handler handler = stateMachine.handler;
                            // The timeout is only rescheduled while still waiting for the gate.
                            if (stateMachine.state != InterstitialStateMachine.State.WAITING_FOR_GATE) {
                                return;
                            }
                            stateMachine.timeoutMillis = timeoutMillis;
                            // Removing the task before posting it again stops it from being
                            // pending twice and restarts the countdown from now with the new
                            // length.
                            handler.removeCallbacks(timeoutTask);
                            handler.postDelayed(timeoutTask, stateMachine.timeoutMillis);
                            return;
                        }
                        return;
                    }
                    return;
                }
                if (event == InterstitialEvent.HEIGHT_CHANGED && data != null) {
                    int optInt = data.optInt("height");
                    // The height is applied on the main thread; a missing height key reads as 0.
                    widget.getMainHandler().post(new IndexedRunnable(optInt, 7, widget));
                    return;
                }
                return;
            }
            default: {
                BannerWidget widget = this.adView;
                event.getClass();
                // With no listener set, the event is dropped.
                EventListener listener = widget.listener;
                if (listener != null) {
                    listener.onEvent(event, data);
                    return;
                }
                return;
            }
        }
    }
}
