package evdarix.milibrisreader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Counts down the configured delay (seconds) once an interstitial is shown, then lets the reader
 * force it closed through the handler.
 */
public final class ForceCloseTimer {
    public static final String TAG = "ForceCloseTimer";

    public final Activity activity;
    public final ForceCloseHandler handler;
    public final int delaySeconds;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ForceCloseTimer(Activity activity, ForceCloseHandler handler, int delaySeconds) {
        this.activity = activity;
        this.handler = handler;
        this.delaySeconds = delaySeconds;
    }

    public void start() {
        mainHandler.postDelayed(handler, delaySeconds * 1000L);
    }

    public void cancel() {
        mainHandler.removeCallbacks(handler);
    }
}
