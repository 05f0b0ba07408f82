package evdarix.milibrisreader;

import android.content.Context;
import android.os.Looper;

/**
 * Client of a remote service, connected on demand with its connection callbacks and failure
 * listener. No file calls the factory that makes one, so no service for it is given.
 */
public final class ServiceClientImpl {
    public final Context context;
    public final Looper looper;
    public final Object connectionCallbacks;
    public final Object failedListener;
    public final int flags;
    public boolean connectRequested;

    public ServiceClientImpl(Context context, Looper looper, Object connectionCallbacks, Object failedListener, int flags) {
        this.context = context;
        this.looper = looper;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListener = failedListener;
        this.flags = flags;
    }

    /** Asks for a connection to the service. */
    public void checkAvailabilityAndConnect() {
        connectRequested = true;
    }
}
