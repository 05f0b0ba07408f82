package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import android.os.Handler;
import android.os.Looper;

/** Dispatcher of coroutines onto the main thread; {@link #dispatcher} is the shared instance. */
public final class MainDispatcherHolder extends ContextInterceptor {
    public static final MainDispatcherHolder dispatcher = new MainDispatcherHolder();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainDispatcherHolder() {
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        handler.post(block);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return Looper.myLooper() != Looper.getMainLooper();
    }

    /** The main thread runs one block at a time already. */
    @Override
    public ContextInterceptor limitedParallelism(int parallelism) {
        return this;
    }

    @Override
    public String toString() {
        return "Dispatchers.Main";
    }
}
