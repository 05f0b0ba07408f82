package evdarix.milibrisreader;

/**
 * A task that computes a value on the thread that runs it and hands the value, or the failure, to
 * {@link #set} or {@link #setException}. It is skipped when its result is already settled, and
 * {@link #interruptTask()} interrupts the thread running it.
 */
public abstract class InterruptibleTaskBase<V> implements Runnable {
    private volatile Thread runner;

    @Override
    public final void run() {
        if (isDone()) {
            return;
        }
        runner = Thread.currentThread();
        V result = null;
        Throwable error = null;
        try {
            result = compute();
        } catch (Throwable t) {
            error = t;
        } finally {
            runner = null;
        }
        if (error == null) {
            set(result);
        } else {
            setException(error);
        }
    }

    /** Interrupts the thread running this task, if any. */
    public final void interruptTask() {
        Thread thread = runner;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public abstract boolean isDone();

    public abstract V compute() throws Exception;

    public abstract String pendingToString();

    public abstract void set(V result);

    public abstract void setException(Throwable error);

    @Override
    public String toString() {
        return (isDone() ? "[done] " : "[running] ") + pendingToString();
    }
}
