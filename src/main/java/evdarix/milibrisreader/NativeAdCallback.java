package evdarix.milibrisreader;

/**
 * The mediation's callback for a loaded native ad, told of its clicks and impressions.
 */
public interface NativeAdCallback {
    void reportAdClicked();

    void reportAdImpression();
}
