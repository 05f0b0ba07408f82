/*
 * Callback interface of the Android IInterface kind that hands a received list to its implementer.
 */
package evdarix.milibrisreader;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public abstract interface IListCallback
  extends IInterface
{
  public abstract void onListReceived(List paramList) throws RemoteException;
}
