package evdarix.milibrisreader;

import android.os.Handler;

/** Runs notifications: on a handler's thread, or at once when there is no handler. */
public final class NotificationRunner {
    public static void c(Handler handler, Runnable runnable) {
        handler.post(runnable);
    }

    public void d(Runnable runnable) {
        runnable.run();
    }
}
