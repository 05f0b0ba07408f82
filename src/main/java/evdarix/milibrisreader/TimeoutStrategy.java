package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The clock and retry policy a player component works with: it gives the time, makes handlers
 * on a looper, and says how many times and after what delay a failed load is retried.
 */
public final class TimeoutStrategy {
    public final int minimumLoadableRetryCount;

    public TimeoutStrategy(int minimumLoadableRetryCount) {
        this.minimumLoadableRetryCount = minimumLoadableRetryCount;
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public HandlerWrapper createHandler(Looper looper, Handler.Callback callback) {
        return new HandlerWrapper(new Handler(looper, callback));
    }

    /** Delay before retry number {@code errorCount}: one more second each time, at most five. */
    public long getRetryDelayMsFor(int errorCount) {
        return Math.min((errorCount - 1) * 1000L, 5000L);
    }
}
