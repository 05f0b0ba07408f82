package evdarix.milibrisreader;

import android.os.Handler;

/** Handlers of the player; hands on to the media library's helper. */
public final class HandlerUtil {
    private HandlerUtil() {
    }

    /** A handler on the current thread's looper, or the main looper when the thread has none. */
    public static Handler createHandlerForCurrentLooper() {
        return androidx.media3.common.util.Util.createHandlerForCurrentLooper();
    }
}
