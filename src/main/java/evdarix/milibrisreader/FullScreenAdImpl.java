package evdarix.milibrisreader;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A loaded full-screen ad. Its ad unit id is asked of the remote ad once and then kept in
 * adUnitIdRef.
 */
public abstract class FullScreenAdImpl {
    public final AtomicReference<String> adUnitIdRef = new AtomicReference<>();
    public final RemoteAd remoteAd;

    protected FullScreenAdImpl(RemoteAd remoteAd) {
        this.remoteAd = remoteAd;
    }

    public abstract Object getResponseInfo();

    /** The ad as the SDK holds it. */
    public interface RemoteAd {
        String getAdUnitId() throws RemoteException;
    }
}
