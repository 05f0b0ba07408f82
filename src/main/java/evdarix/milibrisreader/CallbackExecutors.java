package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executors the app's task callbacks run on: {@link #executor} runs them on the main thread.
 */
public final class CallbackExecutors {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final Executor executor = MAIN::post;

    private CallbackExecutors() {
    }
}
