package evdarix.milibrisreader;

import android.os.IInterface;
import android.os.RemoteException;

/** The remote rewarded ad: loading, its callback, showing and the info of its response. */
public interface RewardedAdInterface extends IInterface {
    void loadRewardedInterstitialAd(AdRequestParcel request, RewardedAdLoadCallback callback) throws RemoteException;

    void loadRewardedAd(AdRequestParcel request, RewardedAdLoadCallback callback) throws RemoteException;

    void setCallback(RewardedAdCallback callback) throws RemoteException;

    void show(CameraCallbackToken cameraCallbackToken) throws RemoteException;

    AdResponseInfo getResponseInfo() throws RemoteException;
}
