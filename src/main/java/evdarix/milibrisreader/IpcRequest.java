package evdarix.milibrisreader;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A request sent over the messenger connection: its id, message code, data and the type of reply
 * it waits for (0 one-way, answered by an acknowledgement; otherwise a data bundle).
 */
public final class IpcRequest {
    public final int requestId;
    public final int what;
    public final int responseType;
    public final Bundle data;
    public final TaskCompletionSource<Bundle> taskCompletionSource = new TaskCompletionSource<>();

    public IpcRequest(int requestId, int what, int responseType, Bundle data) {
        this.requestId = requestId;
        this.what = what;
        this.responseType = responseType;
        this.data = data;
    }

    public void complete(Bundle response) {
        taskCompletionSource.setResult(response);
    }

    public void fail(IpcException error) {
        taskCompletionSource.setException(error);
    }
}
