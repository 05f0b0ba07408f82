/*
 * Collects exceptions passed to record and throws the first once 100 ms have passed since it
 * arrived; the pending exception and deadline are fields kept across calls. The mode set at
 * construction picks a branch, and both branches run the same steps.
 */
package evdarix.milibrisreader;

import android.os.SystemClock;

public final class DelayedExceptionHolder {
    public Exception pendingException;
    public long deadline;
    public final int mode;

    public DelayedExceptionHolder(int mode) {
        this.mode = mode;
    }

    // Keeps the first exception and throws it, with later ones suppressed, once 100 ms have passed.
    public final void record(Exception exception) {
        try {
            switch (this.mode) {
                case 0: {
                    long now = SystemClock.elapsedRealtime();
                    Exception first = this.pendingException;
                    // The first exception opens the window; as now is below now + 100, the call
                    // that stores it never throws.
                    if (first == null) {
                        this.pendingException = exception;
                        this.deadline = now + 100;
                        first = exception;
                    }
                    // Calls inside the window return without keeping their exception; only the one
                    // passed when the deadline is reached, e.g. at 120 ms after a first at 0 ms,
                    // is attached as suppressed.
                    if (now >= this.deadline) {
                        if (first != exception) {
                            first.addSuppressed(exception);
                        }
                        Exception pending = this.pendingException;
                        // Clearing before the throw lets the next record open a fresh window.
                        this.pendingException = null;
                        throw pending;
                    }
                    break;
                }
                default: {
                    long now = SystemClock.elapsedRealtime();
                    Exception first = this.pendingException;
                    if (first == null) {
                        this.pendingException = exception;
                        this.deadline = now + 100;
                        first = exception;
                    }
                    if (now >= this.deadline) {
                        if (first != exception) {
                            first.addSuppressed(exception);
                        }
                        Exception pending = this.pendingException;
                        this.pendingException = null;
                        throw pending;
                    }
                    break;
                }
            }
        } catch (Throwable thrown) {
            // The throw above is caught here and rethrown through sneakyThrow, so it leaves record
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
