package evdarix.milibrisreader;

import android.os.IInterface;
import android.os.RemoteException;

/** The ads service's signal generator: it builds the signals of an ad request and answers a callback. */
public interface SignalGenerator extends IInterface {
    void generateSignals(ObjectWrapper wrapper, SignalRequest signalRequest, SignalCallback signalCallback) throws RemoteException;
}
