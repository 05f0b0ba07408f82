/*
 * Adds nothing to BinderProxy; it passes the remote binder, descriptor and transaction id straight
 * to its constructor.
 */
package evdarix.milibrisreader;

import android.os.IBinder;

public final class RemoteBinderProxy2 extends BinderProxy {
    public RemoteBinderProxy2(IBinder remote, String interfaceDescriptor, int transactionId) {
        super(remote, interfaceDescriptor, transactionId);
    }
}
