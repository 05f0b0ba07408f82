package evdarix.milibrisreader;

/** Told whether a rewarded ad loaded or failed to. */
public interface RewardedAdListener {
    void onAdLoaded();

    void onAdFailed(AdErrorParcel error);
}
