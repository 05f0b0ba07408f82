package evdarix.milibrisreader;

/**
 * A screen told when its interstitial failed to load, to go on without it.
 */
public interface AdLoadFailureListener {
    void onAdLoadFailed();
}
