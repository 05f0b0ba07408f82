package evdarix.milibrisreader;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;

/** A client of a Google Play service, told of its connection through the older callback interfaces. */
public abstract class RemoteServiceClient extends GmsClientBase {
    protected RemoteServiceClient(Context context, Looper looper, int serviceId, ConnectionCallbacks callbacks,
            ConnectionFailedListener failedListener) {
        super(context, looper, serviceId, callbacks == null ? null : new BaseGmsClient.BaseConnectionCallbacks() {
            @Override
            public void onConnected(Bundle connectionHint) {
                callbacks.onConnected(connectionHint);
            }

            @Override
            public void onConnectionSuspended(int cause) {
                callbacks.onConnectionSuspended(cause);
            }
        }, failedListener == null ? null : failedListener::onConnectionFailed, null);
    }
}
