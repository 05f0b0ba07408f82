package evdarix.milibrisreader;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Callback binder the app update service answers on (transaction 2): receives the update info of the package (availability, version code, allowed update types).
 */
public abstract class UpdateInfoCallback extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback";

    protected UpdateInfoCallback() {
        attachInterface(this, DESCRIPTOR);
    }

    /** Receives the service's answer. */
    public abstract void onUpdateInfo(Bundle result);

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 2) {
            return false;
        }
        data.enforceInterface(DESCRIPTOR);
        onUpdateInfo(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
        return true;
    }
}
