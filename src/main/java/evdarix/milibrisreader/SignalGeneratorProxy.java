/*
 * Client-side binder proxy for a signal generator interface: generateSignals packs its three
 * arguments into a parcel and sends them with transactNoReply under code 1.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignalGeneratorProxy extends BinderProxy implements SignalGenerator {
    public SignalGeneratorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.signals.ISignalGenerator", 6);
    }

    @Override
    public final void generateSignals(ObjectWrapper wrapper, SignalRequest signalRequest, SignalCallback signalCallback) throws RemoteException {
        Parcel parcel = obtainParcel();
        // The write order wrapper, request, callback must match the order in which the receiving
        // side reads them.
        ParcelUtil.writeInterface(parcel, wrapper);
        ParcelUtil.writeParcelable(parcel, signalRequest);
        ParcelUtil.writeInterface(parcel, signalCallback);
        transactNoReply(1, parcel);
    }
}
