package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;

/** Handlers of the ad SDK's threads. */
public final class Handlers {
    private static volatile Handler main;

    private Handlers() {
    }

    /** The handler of the main thread, made once. */
    public static Handler main() {
        Handler handler = main;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            main = handler;
        }
        return handler;
    }
}
