package evdarix.milibrisreader;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Callback binder the app update service answers on (transaction 3): receives the result of the request to complete an update.
 */
public abstract class UpdateRequestCallback extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback";

    protected UpdateRequestCallback() {
        attachInterface(this, DESCRIPTOR);
    }

    /** Receives the service's answer. */
    public abstract void onUpdateRequested(Bundle result);

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 3) {
            return false;
        }
        data.enforceInterface(DESCRIPTOR);
        onUpdateRequested(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
        return true;
    }
}
