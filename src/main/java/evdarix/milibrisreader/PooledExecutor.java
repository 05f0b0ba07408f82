/*
 * An Executor whose forwarding depends on kind. Kind 0 borrows a delegate from an ExecutorPool on
 * first execute and keeps it until releaseDelegate returns it. Kind 1 forwards straight to the
 * given delegate. Other kinds forward too, but if the delegate rejects the task, the
 * RejectedExecutionException is set as the failure of the ChainedFuture passed as source.
 */
package evdarix.milibrisreader;

import com.google.common.base.Strings;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class PooledExecutor implements Executor {
    public final int kind;
    public Executor delegate;
    public final Object source;

    public PooledExecutor(Executor executor, Object source, int kind) {
        this.kind = kind;
        this.delegate = executor;
        this.source = source;
    }

    /**
     * Pool-backed form: kind 0 with no delegate yet, so one is fetched on the first execute.
     */
    public PooledExecutor(ExecutorPool executorPool) {
        this.kind = 0;
        java.util.Objects.requireNonNull(executorPool, "executorPool");
        this.source = executorPool;
    }

    // Hands the borrowed executor back to the pool
    public synchronized void releaseDelegate() {
        Executor executor = this.delegate;
        // Without a borrowed executor there is nothing to return, so repeated calls are harmless.
        if (executor != null) {
            ((ExecutorPool) this.source).returnObject(executor);
            this.delegate = null;
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0: {
                Executor executor;
                // Locking makes concurrent first calls fetch only one executor from the pool, and
                // it pairs with the synchronized releaseDelegate.
                synchronized (this) {
                    executor = this.delegate;
                    if (executor == null) {
                        executor = (Executor) ((ExecutorPool) this.source).getObject();
                        Executor previous = this.delegate;
                        if (executor == null) {
                            throw new NullPointerException(Strings.lenientFormat("%s.getObject()", previous));
                        }
                        this.delegate = executor;
                    }
                }
                // The task is handed over outside the lock, so a blocking delegate does not hold
                // up other callers or a release.
                executor.execute(runnable);
                return;
            }
            case 1:
                this.delegate.execute(runnable);
                return;
            default: {
                Executor executor = this.delegate;
                PropagatingFuture future = (ChainedFuture) this.source;
                try {
                    executor.execute(runnable);
                    return;
                } catch (RejectedExecutionException e) {
                    // The rejection is not rethrown to the caller; the future is completed with it
                    // instead.
                    future.setFailure(e);
                    return;
                }
            }
        }
    }
}
