/*
 * Client-side binder proxy: it writes the interface token and a string array into a pooled Parcel
 * and makes a one-way call with transaction code 1 to remote, which must be set before use.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class StringArrayProxy
    implements MultiInstanceInvalidationCallback
{

    public IBinder remote;

    @Override
    public final IBinder asBinder()
    {
        return remote;
    }

    @Override
    public final void onInvalidated(String values[])
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken(MultiInstanceInvalidationCallback.DESCRIPTOR);
            parcel.writeStringArray(values);
            // one-way transaction, no reply parcel
            remote.transact(1, parcel, null, 1);
        }
        finally
        {
            // Recycled in finally so the pooled parcel is returned even when transact throws.
            parcel.recycle();
        }
    }
}
