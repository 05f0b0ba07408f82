/*
 * Binder interface with one callback that receives an array of table names reported as
 * invalidated.
 */
package evdarix.milibrisreader;

import android.os.IInterface;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
    String DESCRIPTOR = ("androidx$room$IMultiInstanceInvalidationCallback").replace('$', '.');

    public void onInvalidated(String [] tables) throws RemoteException;

}
