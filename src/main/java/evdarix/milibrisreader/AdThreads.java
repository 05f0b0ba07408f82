package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;

/**
 * Threads the ad managers post their work to.
 */
public final class AdThreads {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdThreads() {
    }
}
