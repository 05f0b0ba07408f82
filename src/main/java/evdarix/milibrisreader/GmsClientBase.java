package evdarix.milibrisreader;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Client of a Google Play service: keeps the callbacks that hear how binding went, and may fall
 * back to a local implementation of the service when the app ships one.
 */
public abstract class GmsClientBase extends BaseGmsClient<IInterface> {
    public ConnectionProgressReportCallbacks progressCallbacks;
    private boolean localFallbackUsed;

    protected GmsClientBase(Context context, Looper looper, int serviceId, BaseConnectionCallbacks connectionCallbacks,
            BaseOnConnectionFailedListener failedListener, String realClientName) {
        super(context, looper, serviceId, connectionCallbacks, failedListener, realClientName);
    }

    @Override
    public void connect(ConnectionProgressReportCallbacks callbacks) {
        this.progressCallbacks = callbacks;
        super.connect(callbacks);
    }

    @Override
    public boolean enableLocalFallback() {
        return super.enableLocalFallback();
    }

    /** Whether a local service can stand in: one not used yet, whose interface class is present. */
    public boolean hasLocalFallback() {
        if (localFallbackUsed || TextUtils.isEmpty(getServiceDescriptor()) || TextUtils.isEmpty(getLocalStartServiceAction())) {
            return false;
        }
        try {
            Class.forName(getServiceDescriptor());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Gives up on the remote service with the status code, leaving the local one to be bound. */
    public void triggerLocalFallback(int statusCode) {
        localFallbackUsed = true;
        triggerNotAvailable(progressCallbacks, statusCode, null);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        super.onConnectionFailed(result);
    }
}
