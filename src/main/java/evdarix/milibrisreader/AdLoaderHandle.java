package evdarix.milibrisreader;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;

/** A built ad loader: loads requests through its remote, logging a failed call. */
public final class AdLoaderHandle {
    public final Context context;
    public final AdLoaderBinder remote;

    public AdLoaderHandle(Context context, AdLoaderBinder remote) {
        this.context = context;
        this.remote = remote;
    }

    public void load(AdRequest request) {
        try {
            remote.loadAd(new AdRequestInfo(request));
        } catch (RemoteException e) {
            AdLog.error("Failed to load ad.", e);
        }
    }
}
