package evdarix.milibrisreader;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The producer side of a Play services task: whoever holds it completes the task once, with a
 * result or an exception, and the task's listeners are told.
 */
public class CallbackHandle extends TaskCompletionSource<Object> {
    public CallbackHandle() {
        super();
    }

    public CallbackHandle(CancellationToken cancellationToken) {
        super(cancellationToken);
    }

    /** Completes with the result unless the task is already complete. */
    public final boolean complete(Object result) {
        return trySetResult(result);
    }

    /** Fails with the exception unless the task is already complete. */
    public final boolean fail(Exception exception) {
        return trySetException(exception);
    }

    public final void onSuccess(Object result) {
        setResult(result);
    }

    public final void onFailure(Exception exception) {
        setException(exception);
    }
}
