package evdarix.milibrisreader;

import android.os.Binder;
import android.os.Parcel;

/**
 * Binder the billing service answers a request on; the answer code goes to the callback.
 */
public final class BillingCallbackStub extends Binder {
    public final BillingCallback callback;

    public BillingCallbackStub(BillingCallback callback) {
        this.callback = callback;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        callback.onResult(data.readInt());
        return true;
    }
}
