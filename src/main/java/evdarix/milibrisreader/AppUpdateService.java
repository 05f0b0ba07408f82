package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the store's app update service: asks for the update info of a package, or
 * asks it to complete an update; each answer comes back to the given callback.
 */
public interface AppUpdateService extends IInterface {
    void sendUpdateInfoRequest(String packageName, Bundle extras, UpdateInfoCallback callback) throws RemoteException;

    void sendUpdateRequest(String packageName, Bundle extras, UpdateRequestCallback callback) throws RemoteException;
}
