package evdarix.milibrisreader;

import android.os.IInterface;

/** The remote rewarded ad: loading, its callback, showing and the info of its response. */
public interface RewardedAdInterface extends IInterface {
    void loadRewardedInterstitialAd(AdRequestParcel request, RewardedAdLoadCallback callback);

    void loadRewardedAd(AdRequestParcel request, RewardedAdLoadCallback callback);

    void setCallback(RewardedAdCallback callback);

    void show(CameraCallbackToken cameraCallbackToken);

    AdResponseInfo getResponseInfo();
}
