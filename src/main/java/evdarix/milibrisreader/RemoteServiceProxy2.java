/*
 * Wraps a binder as both a RemoteService and an IInterface. asBinder returns the same binder the
 * constructor received.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteServiceProxy2 implements RemoteService, IInterface {
    public final IBinder binder;

    public RemoteServiceProxy2(IBinder remote) {
        this.binder = remote;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
