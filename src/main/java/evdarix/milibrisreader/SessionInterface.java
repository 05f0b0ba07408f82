package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/** Remote session service: prewarms, opens and ends sessions for a caller token. */
public interface SessionInterface extends IInterface {
    void prewarm(CameraCallbackToken cameraCallbackToken, List list, PrewarmCallback prewarmCallback) throws RemoteException;

    void endSession(CameraCallbackToken cameraCallbackToken, String s) throws RemoteException;

    void open(CameraCallbackToken cameraCallbackToken, String s, String s2, Bundle bundle, boolean b, IInterface sessionCallback) throws RemoteException;
}
