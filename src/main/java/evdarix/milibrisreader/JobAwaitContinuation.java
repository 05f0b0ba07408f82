/*
 * Continuation wrapper tied to a job handle. When asked why it was cancelled, it reports the job's
 * own failure before falling back to the parent's cancellation error.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;

public final class JobAwaitContinuation extends ContinuationHolder {
    public final JobHandle job;

    public JobAwaitContinuation(Continuation delegate, JobHandle job) {
        super(1, delegate);
        this.job = job;
    }

    @Override
    public Throwable getCancellationCause(JobHandle parent) {
        // A finishing state's root cause comes first, then a failed completion's cause, and only
        // then the parent's cancellation error, so the awaiting code sees the job's real failure
        // rather than a generic cancellation.
        Object state = this.job.getState();
        Throwable cause = null;
        if (state instanceof FinishingState) {
            cause = ((FinishingState) state).getRootCause();
        }
        if (cause != null) {
            return cause;
        }
        if (state instanceof FailedCompletion) {
            return ((FailedCompletion) state).cause;
        }
        return parent.getCancellationError();
    }

    @Override
    public String getName() { return "AwaitContinuation"; }
}
