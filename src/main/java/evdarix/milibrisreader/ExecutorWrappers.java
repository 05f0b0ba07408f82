package evdarix.milibrisreader;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/** Turns an executor component into a coroutine dispatcher; hands on to kotlinx coroutines. */
public final class ExecutorWrappers {
    private ExecutorWrappers() {
    }

    public static CoroutineDispatcher wrap(Executor executor) {
        return ExecutorsKt.from(executor);
    }
}
