package evdarix.milibrisreader;

import android.os.IInterface;

/** Told of a rewarded ad's load: failed with a code, loaded, or its metadata loaded. */
public interface RewardedAdLoadListener extends IInterface {
    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();

    void onAdMetadataLoaded(AdMetadataParcel metadata);
}
