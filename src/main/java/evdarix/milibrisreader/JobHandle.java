package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import java.util.concurrent.CancellationException;

import kotlin.Result;

/**
 * A job whose state can be read: itself while it runs, a finishing state while it is being
 * cancelled, then its result, or the failure it ended with.
 */
public class JobHandle extends Job {

    public JobHandle(CoroutineContext context, boolean active) {
        super(context, active);
    }

    public Object getState() {
        if (!completed) {
            return cancelled ? new FinishingState(getCancellationError()) : this;
        }
        Object outcome = result;
        if (outcome instanceof Result.Failure) {
            return new FailedCompletion(((Result.Failure) outcome).exception);
        }
        return outcome;
    }

    /** Why the job was or would be cancelled: its failure, or a plain cancellation. */
    public CancellationException getCancellationError() {
        Object outcome = result;
        if (outcome instanceof Result.Failure) {
            Throwable failure = ((Result.Failure) outcome).exception;
            if (failure instanceof CancellationException) {
                return (CancellationException) failure;
            }
            CancellationException wrapped = new CancellationException("Job failed");
            wrapped.initCause(failure);
            return wrapped;
        }
        return new CancellationException("Job was cancelled");
    }
}
