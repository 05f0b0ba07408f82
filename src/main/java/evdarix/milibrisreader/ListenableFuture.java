/*
 * A Future that also accepts a listener to be run on a given executor.
 */
package evdarix.milibrisreader;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture extends Future {
    void addListener(Runnable listener, Executor executor);
}
