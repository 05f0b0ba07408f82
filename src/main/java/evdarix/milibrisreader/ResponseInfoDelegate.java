package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * The ad service's side of a loaded ad's response information.
 */
public interface ResponseInfoDelegate {
    String getResponseId() throws RemoteException;

    Bundle getResponseExtras() throws RemoteException;
}
