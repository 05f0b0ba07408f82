package tv.melsadex.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Thread helpers of the in-read SDK.
 */
public final class Utils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Utils() {
    }

    /** Runs the task on the main thread: at once when already there, else posted to it. */
    public static void b(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
