package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The receiver service's binder interface, as got from {@link ReceiverService#asInterface}. */
public interface ReceiverServiceInterface extends IInterface {
    /** Hands a bundle of events to the service; its result code. */
    int send(Bundle events) throws RemoteException;
}
