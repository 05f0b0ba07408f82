/*
 * Abstract RemoteServiceClient subclass that adds no behaviour and passes every constructor
 * argument straight to the parent.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.os.Looper;

public abstract class ServiceClientBase extends RemoteServiceClient {
    public ServiceClientBase(Context context, Looper looper, int i, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener failedListener) {
        super(context, looper, i, connectionCallbacks, failedListener);
    }
}
