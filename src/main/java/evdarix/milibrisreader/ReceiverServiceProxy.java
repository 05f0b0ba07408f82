package evdarix.milibrisreader;

import android.os.IBinder;

/** Client side of the receiver service in another process: wraps the remote binder. */
public final class ReceiverServiceProxy implements ReceiverServiceInterface {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
