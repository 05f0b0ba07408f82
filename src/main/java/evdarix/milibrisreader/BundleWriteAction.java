/*
 * Sends a bundle to a bound remote service as a one-way binder call, together with a callback
 * binder the service can answer through. accept receives the service client and a callback handle
 * and wraps the handle in a stub. It writes a marker, the bundle and the stub into a parcel taken
 * from the service proxy, then transacts code 1 with no reply parcel. Any exception, checked or
 * not, leaves accept unchanged through rethrow.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.Parcel;

public final class BundleWriteAction implements ClientCall
{
    public final Bundle payload;

    public BundleWriteAction(final ClientApi clientApi, final Bundle payload) {
        this.payload = payload;
    }

    public BundleWriteAction(final Bundle payload) {
        this.payload = payload;
    }

    @Override
    public void accept(final Object o, final Object o2) {
        try {
            final BaseServiceClient client = (BaseServiceClient)o;
            final CallbackHandle callbackHandle = (CallbackHandle)o2;
            final CallbackStub callbackStub = new CallbackStub(callbackHandle);
            final BinderProxy service = (BinderProxy) client.getService();
            final Parcel data = service.obtainParcel();
            // The leading 1 is the usual AIDL marker that a non-null parcelable follows.
            data.writeInt(1);
            this.payload.writeToParcel(data, 0);
            ParcelHelper.writeBinder(data, callbackStub);
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait; any answer arrives
                // through the callback stub.
                service.remote.transact(1, data, null, 1);
            }
            finally {
                // Recycling in finally returns the parcel even when transact throws.
                data.recycle();
            }
        }
        catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
