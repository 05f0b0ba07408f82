package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Information about the ad server's answer to a loaded ad, read through the ad service.
 */
public class AdResponseInfo {
    public final ResponseInfoDelegate delegate;

    public AdResponseInfo(ResponseInfoDelegate delegate) {
        this.delegate = delegate;
    }

    /** The response's extras (creative and line item ids); null when unavailable. */
    public Bundle getResponseExtras() {
        try {
            return delegate != null ? delegate.getResponseExtras() : null;
        } catch (RemoteException e) {
            return null;
        }
    }
}
