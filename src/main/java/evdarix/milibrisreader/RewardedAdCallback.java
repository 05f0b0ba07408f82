package evdarix.milibrisreader;

import android.os.IInterface;

/** What the ad service tells an app about a rewarded ad being shown, across its binder. */
public interface RewardedAdCallback extends IInterface {
    void onAdOpened();

    void onAdClosed();

    void onUserEarnedReward(RewardItem rewardItem);

    void onAdFailedToShow(int errorCode);

    void onAdFailedToShowWithError(AdErrorParcel error);

    void onAdImpression();

    void onAdClicked();
}
