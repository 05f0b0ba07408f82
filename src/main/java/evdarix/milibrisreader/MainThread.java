package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, shared. */
public final class MainThread {
    private static volatile Handler handler;

    private MainThread() {
    }

    public static Handler handler() {
        Handler main = handler;
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
            handler = main;
        }
        return main;
    }
}
