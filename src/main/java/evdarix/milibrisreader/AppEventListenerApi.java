package evdarix.milibrisreader;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface that receives the app events an ad sends (a name and its data).
 */
public interface AppEventListenerApi extends IInterface {
    void onAppEvent(String name, String info) throws RemoteException;
}
