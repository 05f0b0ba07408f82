package evdarix.milibrisreader;

import android.os.IInterface;
import android.os.RemoteException;

/** Told of a rewarded ad's load: failed with a code, loaded, or its metadata loaded. */
public interface RewardedAdLoadListener extends IInterface {
    void onAdFailedToLoad(int errorCode) throws RemoteException;

    void onAdLoaded() throws RemoteException;

    void onAdMetadataLoaded(AdMetadataParcel metadata) throws RemoteException;
}
