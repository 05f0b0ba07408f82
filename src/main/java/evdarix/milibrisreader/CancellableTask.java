/*
 * Wraps a Runnable as a Callable whose atomic slot holds either the Future it was scheduled under
 * or one of two shared sentinel futures marking it finished or cancelled. The Future arrives
 * through setFuture, while dispose and call may race with it; each checks the sentinels before
 * touching the slot. The runner field lets cancellation avoid interrupting the thread that is
 * running the task itself.
 */
package evdarix.milibrisreader;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public final class CancellableTask extends AtomicReference<Future<?>> implements Callable<Void>, Disposable
{

    public static final FutureTask<Void> DONE;

    public static final FutureTask<Void> CANCELLED;

    public final Runnable task;

    public Thread runner;

    static {
        EmptyRunnable emptyRunnable = FunctionUtils.EMPTY_RUNNABLE;
        DONE  = new FutureTask<>(emptyRunnable, null);
        CANCELLED = new FutureTask<>(emptyRunnable, null);
    }

    public CancellableTask(Runnable runnable) {
        this.task = runnable;
    }

    /**
     * Keeps the future unless a sentinel is already present: after completion it is dropped, and
     * after disposal it is cancelled at once. The loop retries when another thread changed the
     * slot between the read and the compare-and-set.
     */
    public final void setFuture(Future<?> future) {
        Future<?> current;
        do {
            current = get();
            if (current == DONE) return;
            if (current == CANCELLED){
                future.cancel(runner != Thread.currentThread());
                return;
            }
        } while (!compareAndSet(current, future));
    }

    /**
     * Swaps in CANCELLED once. A null slot means no future has arrived yet, so a later setFuture
     * sees CANCELLED and cancels that future itself.
     */
    @Override
    public final void dispose() {
        Future<?> future = get();
        if (future != DONE && future != CANCELLED) {
            if (compareAndSet(future, CANCELLED) && future != null) {
                future.cancel (runner != Thread.currentThread());
            }
        }
    }

    @Override
    public final Void call() {
        FutureTask<Void> done = DONE;
        runner = Thread.currentThread();
        try {
            task.run();
        } finally {
            // Runs in finally, so DONE is set even when the task throws; it also overwrites
            // CANCELLED.
            lazySet(done);
            runner = null;
        }
        return null;
    }
}
