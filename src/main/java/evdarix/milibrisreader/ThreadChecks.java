package evdarix.milibrisreader;

import android.os.Looper;

/** Checks of the thread a call is made on. */
public final class ThreadChecks {
    private ThreadChecks() {
    }

    /** Throws when called on the main thread: the work blocks and must run in the background. */
    public static void checkBackgroundThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Must not be called on a main thread");
        }
    }
}
