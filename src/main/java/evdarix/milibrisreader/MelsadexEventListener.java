package evdarix.milibrisreader;

import android.os.Handler;

import org.json.JSONObject;

import tv.melsadex.sdk.internal.F0;
import tv.melsadex.sdk.internal.G0;
import tv.melsadex.sdk.internal.I0;

/**
 * The type field selects the role. Type 1 handles widget settings and height events itself; any
 * other type forwards events to the widget's listener.
 */
public final class MelsadexEventListener implements tv.melsadex.sdk.internal.z0, I0 {
    public final int type;
    public final tv.melsadex.sdk.internal.c adView;

    public MelsadexEventListener(tv.melsadex.sdk.internal.c adView, int type) {
        this.type = type;
        this.adView = adView;
    }

    @Override // tv.melsadex.sdk.internal.z0
    public void a(String widgetJsonOrNull) {
        int ignored = tv.melsadex.sdk.internal.c.U;
        tv.melsadex.sdk.internal.h bridgeWidget = this.adView;
        // Hands the widget JSON, which may be null, to the ad view's main-thread handler.
        bridgeWidget.getMainHandler().post(new WidgetRunnable(0, bridgeWidget, widgetJsonOrNull));
    }

    @Override // tv.melsadex.sdk.internal.I0
    public void onEvent(F0 event, JSONObject data) {
        switch (this.type) {
            case 1: {
                tv.melsadex.sdk.internal.c widget = this.adView;
                int ignored = tv.melsadex.sdk.internal.c.U;
                // Throws NullPointerException on a null event before any branch runs.
                event.getClass();
                if (event == F0.WIDGET_SETTINGS) {
                    if (data != null) {
                        JSONObject settings = data.optJSONObject("settings");
                        if (settings != null) {
                            G0 stateMachine = widget.T;
                            long timeoutSeconds;
                            // A missing, zero or negative timeout falls back to 5 seconds. A value
                            // of 3 gives 3000 ms.
                            if (!settings.has("inAppBannerFillTimeoutSeconds") || (timeoutSeconds = settings.optLong("inAppBannerFillTimeoutSeconds", 0L)) <= 0L) {
                                timeoutSeconds = 5L;
                            }
                            long timeoutMillis = timeoutSeconds * 1000L;
                            FillTimeoutTask timeoutTask = stateMachine.I;
                            Handler handler = stateMachine.c_3;
                            // The timeout is only rescheduled while still waiting for the gate.
                            if (stateMachine.d != G0.b.WAITING_FOR_GATE) {
                                return;
                            }
                            stateMachine.b_2 = timeoutMillis;
                            // Removing the old callback first leaves a single pending timeout that
                            // uses the new delay.
                            handler.removeCallbacks(timeoutTask);
                            handler.postDelayed(timeoutTask, stateMachine.b_2);
                            return;
                        }
                        return;
                    }
                    return;
                }
                if (event == F0.HEIGHT_CHANGED && data != null) {
                    int optInt = data.optInt("height");
                    // The height change is applied on the main thread.
                    widget.getMainHandler().post(new IndexedRunnable(optInt, 7, widget));
                    return;
                }
                return;
            }
            default: {
                tv.melsadex.sdk.internal.c widget = this.adView;
                int ignored = tv.melsadex.sdk.internal.c.U;
                event.getClass();
                // When the widget has no listener, the event is dropped.
                I0 listener = widget.Q;
                if (listener != null) {
                    listener.onEvent(event, data);
                    return;
                }
                return;
            }
        }
    }
}
