/*
 * Generic single-method callback that is handed a finished result of type T.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core;

public interface MelsadexAdPlacementCallback<T> {
    void onResultReady(T param);
}
