package evdarix.milibrisreader;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/** Completes a Play services task from a callback's status: the result on success, else an ApiException. */
public final class StatusDispatcher {
    private StatusDispatcher() {
    }

    public static void dispatch(Status status, Object result, CallbackHandle callback) {
        if (status != null && status.isSuccess()) {
            callback.trySetResult(result);
        } else {
            callback.trySetException(new ApiException(status != null ? status : Status.RESULT_INTERNAL_ERROR));
        }
    }
}
