package evdarix.milibrisreader;

import java.util.concurrent.Executor;

/** The executor callbacks are delivered on. */
public final class CallbackExecutor {
    public final Executor executor;

    public CallbackExecutor(Executor executor) {
        this.executor = executor;
    }
}
