package fr.fentefen.lefigarov3.helpers;

/**
 * Told when a native ad helper's ad has loaded or failed, so the host can show the content that
 * fits the ad's type.
 */
public interface NativeAdListener {
    void nativeAdStateChanged();
}
