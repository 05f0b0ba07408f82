/*
 * A binder proxy for RemoteService that passes the binder, string and int unchanged to
 * BinderProxy.
 */
package evdarix.milibrisreader;

import android.os.IBinder;

public final class RemoteServiceProxy extends BinderProxy implements RemoteService
{
    public RemoteServiceProxy(final IBinder iBinder, final String s, final int n) {
        super(iBinder, s, n);
    }
}
