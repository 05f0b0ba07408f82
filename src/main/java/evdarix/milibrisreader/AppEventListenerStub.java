/*
 * Binder stub that receives app events over IPC under the given interface descriptor and forwards
 * each one, as a pair of strings, to the wrapped handler.
 */
package evdarix.milibrisreader;

import android.os.Parcel;

public final class AppEventListenerStub extends BinderStub implements AppEventReceiver
{
    public static final int ZERO = 0;
    public final AppEventHandler listener;
    
    public AppEventListenerStub(final AppEventHandler listener) {
        super("com.google.android.gms.ads.internal.client.IAppEventListener");
        this.listener = listener;
    }
    
    @Override
    public final void onAppEvent(final String s, final String s2) {
        this.listener.handleAppEvent(s, s2);
    }
    
    @Override
    public final boolean dispatchTransaction(int n, Parcel parcel, Parcel parcel2) {
        // Only transaction code 1 is handled: two strings are read in order, the parcel is checked
        // for leftover data, the handler runs, and a no-exception marker is written to the reply;
        // any other code returns false.
        if (n == 1) {
            final String string = parcel.readString();
            final String string2 = parcel.readString();
            ParcelUtil.checkFullyRead(parcel);
            this.onAppEvent(string, string2);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
