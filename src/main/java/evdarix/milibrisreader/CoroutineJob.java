package evdarix.milibrisreader;

import java.util.concurrent.CancellationException;

/**
 * The job of a running coroutine: whether it is still active or was cancelled, and cancelling it.
 */
public interface CoroutineJob {
    boolean isActive();

    boolean isCancelled();

    /** The exception the job was cancelled with. */
    CancellationException getCancellationException();

    /** Cancels the job; a null cause means a plain cancellation. */
    void cancel(CancellationException cause);
}
