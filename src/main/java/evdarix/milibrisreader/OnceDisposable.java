/*
 * Disposal guard: the first dispose sends DISPOSED to the executors and later calls do nothing,
 * with the check and flag update synchronized.
 */
package evdarix.milibrisreader;

import java.util.Set;

public final class OnceDisposable extends KeyedExecutorCache {
    public boolean disposed;

    public OnceDisposable(Set set) {
        super(set);
    }

    public final synchronized void dispose() {
        if (!disposed) {
            notifyExecutors(ExecutorEvents.DISPOSED);
            disposed = true;
        }
    }
}
