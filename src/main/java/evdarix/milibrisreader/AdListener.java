package evdarix.milibrisreader;

/** Told what happens to an ad of the Amazon ad SDK, from load to close. */
public interface AdListener {
    void onAdLoaded(Ad2 ad);

    void onAdFailedToLoad(Ad2 ad);

    void onAdError(Ad2 ad);

    void onAdOpen(Ad2 ad);

    void onAdClicked(Ad2 ad);

    void onAdClosed(Ad2 ad);

    void onVideoCompleted(Ad2 ad);
}
