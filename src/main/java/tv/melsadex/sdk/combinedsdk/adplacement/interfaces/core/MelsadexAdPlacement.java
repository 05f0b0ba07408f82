package tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core;

/**
 * An ad placement built from a config of type C; loading it gives the view (or view binder) R
 * that the app puts on screen.
 */
public interface MelsadexAdPlacement<C, R> {
    R loadAd();
}
