package evdarix.milibrisreader;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** The continuation of a suspended computation: resumed with its result, or cancelled. */
public interface ContinuationHandle extends Continuation<Object> {
    /** Cancels the computation, resuming it with the cause (a CancellationException when null). */
    default boolean cancel(Throwable cause) {
        resumeWith(ResultKt.createFailure(cause != null ? cause : new CancellationException()));
        return true;
    }
}
