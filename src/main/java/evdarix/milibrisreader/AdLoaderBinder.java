package evdarix.milibrisreader;

import android.os.RemoteException;

/** A built ad loader as its handle calls it. */
public interface AdLoaderBinder {
    void loadAd(AdRequestInfo request) throws RemoteException;
}
