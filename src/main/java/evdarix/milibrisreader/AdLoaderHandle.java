package evdarix.milibrisreader;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;

/** A built ad loader: loads requests through its binder, logging a failed call. */
public final class AdLoaderHandle {
    public final Context context;
    public final AdLoaderBinder binder;

    public AdLoaderHandle(Context context, AdLoaderBinder binder) {
        this.context = context;
        this.binder = binder;
    }

    public void load(AdRequest request) {
        try {
            binder.loadAd(new AdRequestInfo());
        } catch (RemoteException e) {
            AdLog.error("Failed to load ad.", e);
        }
    }
}
