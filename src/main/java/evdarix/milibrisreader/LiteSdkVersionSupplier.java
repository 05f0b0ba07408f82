/*
 * Supplies the lite SDK version label of the ads service that the given provider resolves, or null
 * when it can't be read.
 */
package evdarix.milibrisreader;

import android.os.RemoteException;

public final class LiteSdkVersionSupplier implements Supplier {
    public final AdServiceProvider source;

    public LiteSdkVersionSupplier(AdServiceProvider source) {
        this.source = source;
    }

    @Override
    public final String get() {
        TaggedParcelable taggedParcelable;
        AdsServiceInfo adsServiceInfo = (AdsServiceInfo) BottomBarViews.resolve(this.source.provide()).value;
        // A null service, a RemoteException from the call and a null result all lead to a null
        // return instead of an exception.
        if (adsServiceInfo != null) {
            try {
                // Keeps the RemoteException handler valid for the compiler.
                if (false) {
                    throw (RemoteException) null;
                }
                taggedParcelable = adsServiceInfo.getLiteSdkVersion();
            } catch (RemoteException unused) {
                taggedParcelable = null;
            }
        } else {
            taggedParcelable = null;
        }
        if (taggedParcelable != null) {
            return taggedParcelable.label;
        }
        return null;
    }
}
