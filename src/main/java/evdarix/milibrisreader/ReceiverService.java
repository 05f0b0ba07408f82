/*
 * Binder base whose asInterface turns an IBinder into a ReceiverServiceInterface, returning null
 * for a null binder.
 */
package evdarix.milibrisreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ReceiverService extends Binder implements ReceiverServiceInterface {
    public static ReceiverServiceInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder in the same process returns its local object directly; otherwise calls go
        // through a proxy that holds the remote binder.
        IInterface localInterface = iBinder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
        if (localInterface != null && localInterface instanceof ReceiverServiceInterface) {
            return (ReceiverServiceInterface) localInterface;
        }
        ReceiverServiceProxy proxy = new ReceiverServiceProxy();
        proxy.remote = iBinder;
        return proxy;
    }
}
