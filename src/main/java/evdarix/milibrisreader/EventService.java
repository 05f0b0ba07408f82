package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The remote handler a measurement service hands each logged event to. */
public interface EventService extends IInterface {
    void handleEvent(long timestampMillis, Bundle params, String origin, String name) throws RemoteException;
}
