/*
 * An Executor with two modes, fixed by the constructor in kind. Kind 0 wraps an ExecutorService:
 * execute passes work straight through, while post chains each command after the previous
 * PendingTask, so posted commands run one at a time in call order. Kind 1 queues commands that are
 * drained by whichever thread claims the AtomicReference, and task failures go to an
 * UncaughtExceptionHandler. delegate, running and queue are cast per mode, so calling a method of
 * the other mode throws ClassCastException.
 */
package evdarix.milibrisreader;

import com.google.android.gms.tasks.Tasks;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SerialExecutor implements Executor {
    public final Object delegate;
    /**
     * The last PendingTask in kind 0, or the thread currently draining in kind 1.
     */
    public Object running;
    public final Object queue;
    public final int kind;
    /** Tasks offered to run one after another on the delegate (see {@link #scheduleNext()}). */
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public SerialExecutor(ExecutorService delegate) {
        kind = 0;
        this.queue = new Object();
        this.running = new PendingTask(Tasks.forResult(null));
        this.delegate = delegate;
    }

    public SerialExecutor(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        kind = 1;
        this.queue = new ConcurrentLinkedQueue();
        this.running = new AtomicReference();
        this.delegate = uncaughtExceptionHandler;
    }

    // Runs queued tasks on the current thread unless another thread is already draining.
    public void drain() {
        ConcurrentLinkedQueue concurrentLinkedQueue2 = (ConcurrentLinkedQueue) queue;
        AtomicReference atomicReference = (AtomicReference) running;
        // The outer loop rechecks the queue after ownership is released. A task enqueued just
        // before the release was left behind by its own drain call, which returned on seeing this
        // thread as owner.
        do {
            Thread currentThread = Thread.currentThread();
            // If the compare fails but the reference now reads null, the owner has just finished,
            // so the claim is retried.
            while (!atomicReference.compareAndSet(null, currentThread)) {
                if (atomicReference.get() != null) {
                    return;
                }
            }
            try {
                while (true) {
                    Runnable runnable = (Runnable) concurrentLinkedQueue2.poll();
                    if (runnable == null) {
                        break;
                    }
                    try {
                        // A failing task goes to the handler, and the remaining tasks still run.
                        runnable.run();
                    } catch (Throwable th) {
                        ((Thread.UncaughtExceptionHandler) delegate).uncaughtException(Thread.currentThread(), th);
                    }
                }
                atomicReference.set(null);
            } catch (Throwable th2) {
                // Ownership is released even if the handler throws, so other threads can drain
                // later.
                atomicReference.set(null);
                throw th2;
            }
        } while (!concurrentLinkedQueue2.isEmpty());
    }

    /** Starts the next offered task on the delegate executor, if one waits. */
    public synchronized void scheduleNext() {
        Runnable next = tasks.poll();
        if (next != null) {
            ((Executor) delegate).execute(next);
        }
    }

    public void enqueue(Runnable command) {
        ConcurrentLinkedQueue concurrentLinkedQueue = (ConcurrentLinkedQueue) queue;
        // Null commands are rejected; enqueue alone runs nothing until drain is called.
        Preconditions.checkNotNull(command, "runnable is null");
        concurrentLinkedQueue.add(command);
    }

    /** Runs command on this executor after the delay; the returned task, once cancelled, never runs. */
    public ManagedRunnable schedule(Runnable command, long delay, TimeUnit unit, ScheduledExecutorService service) {
        ManagedRunnable managedRunnable = new ManagedRunnable(command);
        service.schedule(() -> execute(managedRunnable), delay, unit);
        return managedRunnable;
    }

    public final PendingTask post(Runnable command) {
        synchronized (queue) {
            // Replacing running under the lock makes concurrent posts chain in the order they
            // obtain the lock.
            PendingTask i = ((PendingTask) running).continueWithTask((ExecutorService) delegate, new BillingEventListener(command, 21));
            running = i;
            return i;
        }
    }

    @Override
    public final void execute(Runnable command) {
        switch (kind) {
            // Kind 0 adds no ordering here: the command runs whenever the delegate schedules it.
            case 0:((ExecutorService) delegate).execute(command);
                break;
            default:
                // Kind 1 runs the command on the calling thread unless another thread is draining,
                // in which case that thread runs it.
                enqueue(command);
                drain();
                break;
        }
    }

    public final void assertOnSerialExecutor() {
        // Passes only on the thread that is currently inside drain in kind 1.
        Preconditions.checkState("Not called from the SynchronizationContext", Thread.currentThread() == ((AtomicReference) running).get());
    }
}
