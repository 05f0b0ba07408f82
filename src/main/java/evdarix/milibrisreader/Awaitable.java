package evdarix.milibrisreader;

import java.util.concurrent.Executor;

/** A task that can tell a listener, on an executor, when it completes. */
public interface Awaitable {
    Awaitable addListener(Executor executor, CompletionListener listener);
}
