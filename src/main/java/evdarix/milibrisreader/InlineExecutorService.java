/*
 * Wraps a ThreadPoolExecutor and forwards every ExecutorService call to it except execute. execute
 * looks at the calling thread's deque in pendingTasks: if that deque holds at most one entry, the
 * task runs on the calling thread, and tasks submitted while it runs are queued in the deque and
 * run in order by the outermost call. close shuts the pool down and blocks until it terminates.
 */
package evdarix.milibrisreader;

import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/// InlineExecutorService: an ExecutorService backed by a thread pool sized to the processor count; execute() runs a task inline when the calling thread already has a pending-task queue

public final class InlineExecutorService implements ExecutorService, AutoCloseable {
    /**
     * Every delegating method below acts on this one pool.
     */
    public final ThreadPoolExecutor executor;

    @Override
    public final Future submit(final Callable callable) {
        return this.executor.submit(callable);
    }

    public InlineExecutorService() {
        super();
        final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
        final int processors = Runtime.getRuntime().availableProcessors();
        final BlockingQueue queue = (BlockingQueue)(new LinkedBlockingQueue());
        final ThreadFactory factory = (ThreadFactory)(new ThreadFactoryWrapper(defaultFactory));
        final TimeUnit unit = TimeUnit.SECONDS;
        // Core and maximum sizes are both the processor count. With an unbounded
        // LinkedBlockingQueue the pool never grows past its core threads, and extra tasks wait in
        // the queue; on an 8-processor device at most 8 tasks run at once.
        this.executor = new ThreadPoolExecutor(processors, processors, 60L, unit, queue, factory);
        // Lets even core threads exit after 60 idle seconds, so an idle pool ends up holding no
        // threads.
        this.executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public final boolean awaitTermination(final long timeout, final TimeUnit unit) throws InterruptedException {
        return this.executor.awaitTermination(timeout, unit);
    }

    @Override
    public final void close() {
        if ((Object) this == ForkJoinPool.commonPool()) {
            // ignore common pool calls explicitly
        } else {
            ThreadPoolExecutor pool = this.executor;
            boolean terminated = pool.isTerminated();
            if (!terminated) {
                this.shutdown();
                boolean interrupted = false;

                // The loop exits only once the pool has terminated, waiting in one-day slices, so
                // close blocks for as long as tasks keep running.
                while(!terminated) {
                    try {
                        terminated = this.executor.awaitTermination(1, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        // Only the first interrupt escalates to shutdownNow. Later interrupts are
                        // swallowed and the wait goes on, and the thread's interrupt status is
                        // restored after termination.
                        if (!interrupted) {
                            this.shutdownNow();
                            interrupted = true;
                        }
                    }
                }

                if (interrupted) {
                    Thread.currentThread().interrupt();
                }

            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        Deque deque = (Deque) pendingTasks.get();
        // A null deque, or one already holding two or more entries, sends the task to the pool
        // instead of running it inline.
        if (deque != null && deque.size() <= 1) {
            // already within an execution, make this execution inline by running it myself
            deque.add(runnable);
            // Size is 1 here only when the deque was empty, which makes this call the outermost
            // one: it runs the task and then drains the deque. Example: A runs and calls
            // execute(B), so the deque becomes [A, B] with size 2 and B is only queued; when A
            // returns, A is removed, B is peeked and B runs.
            if (deque.size() <= 1) {
                do {
                    runnable.run();
                    deque.removeFirst();
                    runnable = (Runnable) deque.peekFirst();
                } while (runnable != null);
            }
        } else {
            executor.execute(new DeferredTask3(5, runnable));
        }
    }


    @Override
    public final List invokeAll(final Collection tasks) throws InterruptedException {
        return executor.invokeAll(tasks);
    }

    @Override
    public final List invokeAll(final Collection tasks, long timeout, final TimeUnit unit) throws InterruptedException {
        return executor.invokeAll(tasks, timeout, unit);
    }

    @Override
    public final Object invokeAny(final Collection tasks) throws InterruptedException, ExecutionException {
        return executor.invokeAny(tasks);
    }

    @Override
    public final Object invokeAny(final Collection tasks, long timeout, final TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return executor.invokeAny(tasks, timeout, unit);
    }

    @Override
    public final boolean isShutdown() {
        return this.executor.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.executor.isTerminated();
    }

    @Override
    public final void shutdown() {
        this.executor.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return this.executor.shutdownNow();
    }

    @Override
    public final Future submit(final Runnable runnable) {
        return executor.submit(runnable);
    }

    @Override
    public final String toString() {
        return executor.toString();
    }

    @Override
    public final Future submit(Runnable runnable, Object result) {
        return executor.submit(runnable, result);
    }

    public static final ThreadLocal<Deque<Runnable>> pendingTasks = new ThreadLocal<Deque<Runnable>>();
}
