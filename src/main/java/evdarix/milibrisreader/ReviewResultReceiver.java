package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/** Completes the review flow's task once the review dialog reports back, whatever its outcome. */
public final class ReviewResultReceiver extends ResultReceiver {
    public final CallbackHandle callbackHandle;

    public ReviewResultReceiver(Handler handler, CallbackHandle callbackHandle) {
        super(handler);
        this.callbackHandle = callbackHandle;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        callbackHandle.onSuccess(null);
    }
}
