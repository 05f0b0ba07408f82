package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs a job's callback and completes the job's future with its result, or with the failure it
 * threw. Nothing runs once {@link #cancelled} has been set.
 */
public final class CompleterTask implements Runnable {
    public final AtomicBoolean cancelled;
    public final Completer completer;
    public final VoidCallback2 callback;
    public final int kind;

    public CompleterTask(AtomicBoolean cancelled, Completer completer, VoidCallback2 callback, int kind) {
        this.cancelled = cancelled;
        this.completer = completer;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (cancelled.get()) {
            return;
        }
        try {
            completer.set(callback.invoke());
        } catch (Throwable t) {
            completer.setException(t);
        }
    }
}
