package evdarix.milibrisreader;

import android.util.Log;

/**
 * Logs the failure of a remote configuration step.
 */
public final class ErrorCallback implements AsyncResult.CompleteListener {
    public final int variant;

    public ErrorCallback(int variant) {
        this.variant = variant;
    }

    @Override
    public void onComplete(AsyncResult result) {
        if (result.getException() != null) {
            Log.w("RemoteConfig", "fetch failed", result.getException());
        }
    }
}
