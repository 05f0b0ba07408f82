package evdarix.milibrisreader;

import android.os.IInterface;

/** What the ad service tells an app about loading a rewarded ad, across its binder. */
public interface RewardedAdLoadCallback extends IInterface {
    void onAdLoaded();

    void onAdLoadFailed(int errorCode);

    void onAdLoadedWithResponse(AdResponseParcel response);
}
