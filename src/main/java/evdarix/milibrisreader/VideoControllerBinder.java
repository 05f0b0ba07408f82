package evdarix.milibrisreader;

import android.os.IInterface;
import android.os.RemoteException;

/** The remote controller of an ad's video, handing out the callbacks its life is reported to. */
public interface VideoControllerBinder extends IInterface {
    VideoCallbacks getVideoCallbacks() throws RemoteException;
}
