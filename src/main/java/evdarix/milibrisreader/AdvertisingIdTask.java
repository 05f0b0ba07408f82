package evdarix.milibrisreader;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the device's advertising id on a background thread. The result ends with the id, or with
 * null when the user limited ad tracking, or fails when Play services cannot answer.
 */
public final class AdvertisingIdTask {
    public final Context context;
    public final int variant;

    public AdvertisingIdTask(Context context, int variant) {
        this.context = context.getApplicationContext();
        this.variant = variant;
    }

    public AsyncResult start() {
        AsyncResult asyncResult = new AsyncResult();
        new Thread(() -> {
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                asyncResult.setResult(info.isLimitAdTrackingEnabled() ? null : info.getId());
            } catch (Exception e) {
                asyncResult.setException(e);
            }
        }, "advertising-id").start();
        return asyncResult;
    }
}
