package evdarix.milibrisreader;

import java.util.concurrent.Executor;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/** Coroutine dispatchers over plain executors. */
public final class DispatcherAdapters {
    private DispatcherAdapters() {
    }

    /** A dispatcher running coroutines on the executor. */
    public static CoroutineDispatcher asDispatcher(Executor executor) {
        return ExecutorsKt.from(executor);
    }
}
