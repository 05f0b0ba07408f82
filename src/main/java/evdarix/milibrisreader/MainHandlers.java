package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;

/**
 * The shared handler of the main thread, created on first use.
 */
public final class MainHandlers {
    private static Handler handler;

    private MainHandlers() {
    }

    public static synchronized Handler get() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
