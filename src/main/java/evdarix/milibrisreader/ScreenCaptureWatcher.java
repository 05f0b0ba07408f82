/*
 * On each screen capture reported by the platform callback, sends a broadcast action through
 * AppHelper and records analytics event 49, both with the context given at construction.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.Context;

public final class ScreenCaptureWatcher implements Activity.ScreenCaptureCallback {
    public final Context context;

    public ScreenCaptureWatcher(Context context) {
        this.context = context;
    }

    @Override
    public final void onScreenCaptured() {
        Context context = this.context;
        AppHelper.sendBroadcastAction(context, "fenbelix.action.SCREEN_SHOOT_TAKEN");
        AnalyticsTracker.trackEvent(context, 49, null);
    }
}
