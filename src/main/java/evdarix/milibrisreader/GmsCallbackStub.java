/*
 * A Binder that receives one Play services callback and hands its result to a CallbackHandle. The
 * constructor's kind chooses the interface descriptor: 1 registers an app set ID callback, and any
 * other value a location status callback. onTransact switches on the same kind field. Kind 0 reads
 * a Status and a Location. Every other kind reads a Status and an optional AppSetInfoParcel, which
 * it turns into an AppSetInfo. In both cases the pair goes to StatusDispatcher.dispatch together
 * with the stored callback.
 */
package evdarix.milibrisreader;

import android.location.Location;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class GmsCallbackStub extends Binder implements IInterface {
    public final CallbackHandle callback;
    public final int kind;

    public GmsCallbackStub(int i, CallbackHandle handler) {
        super();
        this.kind = i;
        switch (i) {
            case 1:
                this.callback = handler;
                attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
                return;
            default:
                this.callback = handler;
                attachInterface(this, "com.google.android.gms.location.internal.ILocationStatusCallback");
                return;
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
        switch (this.kind) {
            case 0:
                // Codes up to 0xFFFFFF are user transactions and must carry this interface's
                // token, or enforceInterface throws. Higher codes go first to Binder's own
                // handling. If that declines, they fall to the code check, which then returns
                // false.
                if (i <= 16777215) {
                    parcel.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(i, parcel, parcel2, flags)) {
                    return true;
                }
                if (i != 1) {
                    return false;
                }
                // Each nullable Parcelable is preceded by an int flag, where zero means null. The
                // values are read in the order they were written: status, then location.
                Status status = (parcel.readInt() == 0 ? null : Status.CREATOR.createFromParcel(parcel));
                Location location = parcel.readInt() != 0 ? Location.CREATOR.createFromParcel(parcel) : null;
                int iDataAvail = parcel.dataAvail();
                // Leftover bytes mean the sender wrote more than this reads, so the call throws
                // BadParcelableException instead of dispatching.
                if (iDataAvail <= 0) {
                    StatusDispatcher.dispatch(status, location, this.callback);
                    return true;
                }
                StringBuilder sb = new StringBuilder(String.valueOf(iDataAvail).length() + 45);
                throw new BadParcelableException(
                        TextUtil.concat(iDataAvail, "Parcel data not fully consumed, unread size: ", sb));
            default:
                if (i <= 16777215) {
                    parcel.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(i, parcel, parcel2, flags)) {
                    return true;
                }
                if (i != 1) {
                    return false;
                }
                com.google.android.gms.common.api.Status status2 = (parcel.readInt() == 0 ? null : com.google.android.gms.common.api.Status.CREATOR.createFromParcel(parcel));
                AppSetInfoParcel createFromParcel = (parcel.readInt() == 0 ? null : AppSetInfoParcel.CREATOR.createFromParcel(parcel));
                Object result = null;
                // A missing info parcel dispatches a null result alongside the status.
                if (createFromParcel != null) {
                    String str = createFromParcel.id;
                    int scope = createFromParcel.scope;
                    result = new AppSetInfo(str, scope);
                }
                StatusDispatcher.dispatch(status2, result, this.callback);
                return true;
        }
    }
}
