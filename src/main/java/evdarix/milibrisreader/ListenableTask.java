/*
 * A future that completes once, through setResult or cancellation, wakes threads blocked in get()
 * and passes the outcome to at most one listener. Continuations such as thenApply, thenCompose and
 * thenAccept create a child task whose parent is this one and register a TaskDispatcher2 as this
 * task's listener, so each registration replaces the one before it. A blocking get() does not
 * simply sleep: it installs its waiter as the handler of the current thread's ThreadTaskQueue and
 * runs tasks queued there until releaseWaiters signals completion.
 */
package evdarix.milibrisreader;

import java.net.InetAddress;
import java.util.Collection;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ListenableTask extends CancellableBase implements CancellableHandle, Future {
    /**
     * Created lazily by the first get() that has to wait; its payload is a Semaphore with no
     * permits, which releaseWaiters releases once before clearing the field.
     */
    public RoleDispatcher waiter;
    /**
     * When true, notifyListener skips every listener call.
     */
    public boolean cancelled;
    /**
     * When non-null, get() throws an ExecutionException wrapping it; cancellation stores a
     * CancellationException here.
     */
    public Exception failure;
    public Object result;
    /**
     * The single pending listener, taken and set to null under the lock before it is invoked, so
     * it fires at most once per registration.
     */
    public LoadErrorListener listener;

    /**
     * Builds a task that is already complete, with the address as its result and no failure.
     */
    public ListenableTask(InetAddress inetAddress) {
        setResult(null, inetAddress, null);
    }

    public ListenableTask() {}

    @Override
    public final boolean markComplete() {
        throw null;
    }

    @Override
    public boolean cancel() {
        boolean canceled = cancelInternal(this.cancelled);
        if (!canceled) {
            return false;
        }
        return true;
    }

    public final boolean cancelInternal(boolean mayInterruptIfRunning) {
        LoadErrorListener c;
        // Proceeds only when the base cancel succeeds; otherwise nothing changes and false is
        // returned.
        if (!super.cancel()) {
            return false;
        }
        synchronized (this) {
            failure = new CancellationException();
            releaseWaiters();
            c = listener;
            listener = null;
            // The flag is set after the listener is taken, so passing true makes the
            // notifyListener call below skip that listener.
            cancelled = mayInterruptIfRunning;
        }
        // The listener is invoked after the synchronized block ends, so it runs without this
        // task's monitor held.
        notifyListener(null, c);

        return true;
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        RoleDispatcher dVar;
        synchronized (this) {
            // A finished or cancelled task answers at once; a cancelled task always carries a
            // CancellationException and so throws ExecutionException.
            if (isCancelled() || this.done) {
                if (failure != null) {
                    throw new ExecutionException(failure);
                }
                return result;
            }
            dVar = waiter;
            if (dVar == null) {
                dVar = new RoleDispatcher(5, false);
                dVar.payload = new Semaphore(0);
                waiter = dVar;
            }
        }
        Semaphore semaphore = (Semaphore) dVar.payload;
        // Installing the waiter as this thread's queue handler lets releaseWaiters find and signal
        // this queue; the previous handler is restored in finally, so nested get calls unwind
        // correctly.
        ThreadTaskQueue defaultTaskQueue = ThreadTaskQueue.forThread(Thread.currentThread());
        RoleDispatcher handler = defaultTaskQueue.handler;
        defaultTaskQueue.handler = dVar;
        Semaphore semaphore2 = defaultTaskQueue.signal;
        try {
            if (!semaphore.tryAcquire()) {
                // Runs tasks queued for this thread while waiting for the result
                while (true) {
                    Runnable task = defaultTaskQueue.remove();
                    if (task == null) {
                        // Acquires at least one permit and takes every available one: with 3
                        // pending signals it takes 3, and with none it blocks for 1.
                        semaphore2.acquire(Math.max(1, semaphore2.availablePermits()));
                        if (semaphore.tryAcquire()) {
                            break;
                        }
                    } else {
                        task.run();
                    }
                }
            }
        } finally {
            defaultTaskQueue.handler = handler;
        }
        Exception exception = failure;
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return result;
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        RoleDispatcher dVar;
        synchronized (this) {
            if (isCancelled() || this.done) {
                if (failure != null) {
                    throw new ExecutionException(failure);
                }
                return result;
            }
            dVar = waiter;
            if (dVar == null) {
                dVar = new RoleDispatcher(5, false);
                dVar.payload = new Semaphore(0);
                waiter = dVar;
            }
        }
        Semaphore semaphore = (Semaphore) dVar.payload;
        TimeUnit timeUnit2 = TimeUnit.MILLISECONDS;
        // The timeout is converted to milliseconds once; for example, 2 seconds becomes 2000,
        // which bounds each signal wait and the elapsed-time check.
        long convert = timeUnit2.convert(j, timeUnit);
        ThreadTaskQueue defaultTaskQueue = ThreadTaskQueue.forThread(Thread.currentThread());
        RoleDispatcher handler = defaultTaskQueue.handler;
        defaultTaskQueue.handler = dVar;
        Semaphore semaphore2 = defaultTaskQueue.signal;
        acquired: {
            try {
                if (semaphore.tryAcquire()) {
                    break acquired;
                }
                long start = System.currentTimeMillis();
                while (true) {
                    Runnable task = defaultTaskQueue.remove();
                    if (task == null) {
                        if (semaphore2.tryAcquire(Math.max(1, semaphore2.availablePermits()), convert, timeUnit2)) {
                            if (semaphore.tryAcquire()) {
                                break acquired;
                            }
                            // After a signal that did not complete this task, waiting continues
                            // only while the time elapsed since start is below the timeout;
                            // otherwise the loop ends in a TimeoutException.
                            if (System.currentTimeMillis() - start < convert) {
                                continue;
                            }
                        }
                        break;
                    }
                    task.run();
                }
            } finally {
                defaultTaskQueue.handler = handler;
            }
            throw new TimeoutException();
        }
        Exception exception = failure;
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return result;
    }

    public final ListenableTask thenCompose(ResultMapper continuation) {
        ListenableTask nz6 = new ListenableTask();
        nz6.setParent(this);
        // The child's parent is this task, and the dispatcher tagged 16, carrying the child and
        // the continuation, becomes this task's only listener.
        setListener(null, new TaskDispatcher2(16, nz6, continuation));
        return nz6;
    }

    public final ListenableTask chain(ListenableTask listenableTask, Holder2 holder) {
        // This task takes the given task as its parent; the returned task is tied to the given one
        // through a ChainLink registered on it with the caller's holder.
        super.setParent(listenableTask);
        ListenableTask oVar = new ListenableTask();
        if (listenableTask instanceof ListenableTask) {
            listenableTask.setListener(holder, new ChainLink(this, oVar));
            return oVar;
        }
        listenableTask.setListener(holder, new ChainLink(this, oVar));
        return oVar;
    }

    public final boolean setResult(Exception exception, Object obj, Holder2 holder) {
        LoadErrorListener c;
        synchronized (this) {
            // The base markComplete fails for a task that is already complete, so only the first
            // outcome is kept and later calls return false.
            if (!super.markComplete()) {
                return false;
            }
            this.result = obj;
            this.failure = exception;
            releaseWaiters();
            c = this.listener;
            this.listener = null;
        }
        notifyListener(holder, c);
        return true;
    }

    public final ListenableTask thenApply(ErrorHandler mapper) {
        // The mapper is wrapped before it is handed to the dispatcher tagged 17.
        ErrorHandlerHolder hi = new ErrorHandlerHolder(mapper);
        ListenableTask nz6 = new ListenableTask();
        nz6.setParent(this);
        setListener(null, new TaskDispatcher2(17, nz6, hi));
        return nz6;
    }

    public final ListenableTask thenAccept(ResultConsumer consumer) {
        ListenableTask nz6 = new ListenableTask();
        nz6.setParent(this);
        setListener(null, new TaskDispatcher2(18, consumer, nz6));
        return nz6;
    }

    public final void addConsumer(CompletionCallback callback) {
        // The callback is wrapped in an adapter tagged 20 and, like every registration, replaces
        // any earlier listener.
        CallbackAdapter2 hi = new CallbackAdapter2(callback, 20);
        setListener(null, hi);
    }

    public final void setListener(Holder2 holder, LoadErrorListener ac) {
        LoadErrorListener pending;
        synchronized (this) {
            this.listener = ac;
            // A listener registered after completion or cancellation is taken back at once and
            // notified immediately on the calling thread.
            if (!this.done && !isCancelled()) {
                return;
            }
            pending = this.listener;
            this.listener = null;
        }
        notifyListener(holder, pending);
    }

    public final void releaseWaiters() {
        RoleDispatcher dVar = this.waiter;
        if (dVar != null) {
            ((Semaphore) dVar.payload).release();
            WeakHashMap queues = ThreadTaskQueue.QUEUES_BY_THREAD;
            synchronized (queues) {
                // Each thread queue whose handler is this waiter gets a signal permit, which wakes
                // a get() blocked on its queue's signal rather than on the task semaphore.
                for (ThreadTaskQueue queue : (Collection<ThreadTaskQueue>) queues.values()) {
                    if (queue.handler == dVar) {
                        queue.signal.release();
                    }
                }
            }
            this.waiter = null;
        }
    }

    public final void notifyListener(Holder2 holder2, LoadErrorListener loadErrorListener) {
        if (!cancelled && loadErrorListener != null) {
            boolean ownsHolder;
            if (holder2 == null) {
                holder2 = new Holder2();
                ownsHolder = true;
            } else {
                ownsHolder = false;
            }
            // The outcome is read at notification time; when the holder came from an outer call,
            // that call's drain loop picks these values up.
            holder2.callback = loadErrorListener;
            holder2.exception = failure;
            holder2.result = result;
            // Only the call that created the holder drains it, so chained listeners run without recursion
            if (ownsHolder) {
                while (true) {
                    LoadErrorListener next = (LoadErrorListener) holder2.callback;
                    if (next == null) {
                        return;
                    }
                    Exception exception = (Exception) holder2.exception;
                    Object value = holder2.result;
                    // The fields are cleared before the call, so the loop goes on only if the
                    // listener stores a new callback in the holder.
                    holder2.callback = null;
                    holder2.exception = null;
                    holder2.result = null;
                    next.onLoadError(exception, value, holder2);
                }
            }
        }
    }
}
