/*
 * Returns a newly built WorkerThreadPool, constructed with 2, on every getExecutor call.
 */
package evdarix.milibrisreader;

import java.util.concurrent.Executor;

public final class ExecutorProvider extends ExecutorSupplier {
    @Override
    public final Executor getExecutor() {
        return new WorkerThreadPool(2);
    }
}
