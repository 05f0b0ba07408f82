/*
 * Runs tasks on one ScheduledExecutor borrowed from a WorkerPool and gives it back on dispose. The
 * constructor reuses a worker from the pool's expiring queue, or creates and registers a new one.
 * schedule submits tasks tracked by a DisposableSet. dispose cancels those tasks and puts the
 * executor back on the queue with a new expiry stamp, either at once or, when RELEASE_ASYNC is
 * set, through run on the executor itself.
 */
package evdarix.milibrisreader;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EventLoopWorker extends SchedulerWorker implements Runnable {

    public final WorkerPool parentPool;
    public final AtomicBoolean disposed;
    public final DisposableSet tasks;
    public final ScheduledExecutor threadWorker;

    public EventLoopWorker(WorkerPool parentPool) {
        this.disposed = new AtomicBoolean();
        this.parentPool = parentPool;
        tasks = new DisposableSet(0);
        ScheduledExecutor w;
        if (parentPool.allWorkers.disposed) {
            // A disposed pool hands out the shared shutdown worker instead of creating a new
            // executor.
            w = PooledScheduler.SHUTDOWN_WORKER;
        } else {
            // Reuse an expired worker from the pool, or create a new one when none is left.
            do {
                if (parentPool.expiringQueue.isEmpty()) {
                    w = new ScheduledExecutor(parentPool.threadFactory);
                    parentPool.allWorkers.add(w);
                    break;
                }
                // If poll still returns null, the loop checks for emptiness again and retries.
                w = parentPool.expiringQueue.poll();
            } while (w == null);
        }
        threadWorker = w;
    }

    @Override
	public final Disposable schedule(Runnable target, TimeUnit delay) {
        // Once tasks is disposed, nothing new is submitted, and callers get an empty disposable.
        if(tasks.disposed) {
        	return EmptyDisposable.INSTANCE;
        }
        return threadWorker.submit(target, TimeUnit.NANOSECONDS, tasks);
    }

    
    @Override
    public final void dispose() {
        // compareAndSet lets only the first dispose call release the worker; later calls do
        // nothing.
        if (disposed.compareAndSet(false, true)) {
            tasks.dispose();
            if (PooledScheduler.RELEASE_ASYNC) {
                // Hand the worker back from its own thread.
                threadWorker.submit(this, TimeUnit.NANOSECONDS, null);
            } else {
                // Hand the worker back to the pool right away.
            	WorkerPool parent = parentPool;
                ScheduledExecutor w = threadWorker;
                w.lastTimeMs = System.nanoTime() + parent.keepAliveTime;
                parent.expiringQueue.offer(w);
                
            }
        }
    }

    /**
     * Release path for RELEASE_ASYNC, submitted from dispose; it does the same steps as dispose's
     * synchronous branch.
     */
    @Override
    public final void run() {
    	WorkerPool parent = parentPool;
        ScheduledExecutor w = threadWorker;
        w.lastTimeMs = System.nanoTime() + parent.keepAliveTime;
        parent.expiringQueue.offer(w);
    }
}
