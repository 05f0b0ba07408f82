package evdarix.milibrisreader;

import android.os.RemoteException;

import java.util.List;

/**
 * Remote side that takes a list of parcelables in one call.
 */
public interface TypedListReceiver {
    void setTypedList(List list) throws RemoteException;
}
