/*
 * Keeps the latest result and one subscriber, so the callback gets the result whether posting or
 * subscribing happens first. Each subscribe replaces the previous callback. A posted null is still
 * sent to the current callback but is never replayed to a later subscriber.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core;

import kotlin.jvm.functions.Function1;

public final class MelsadexAdPlacementObservable<T> {
    private MelsadexAdPlacementCallback<T> callback;
    private T result;

    /**
     * Wraps a Kotlin function as a callback and ignores the function's return value.
     */
    public final void subscribe(final Function1<Object, Object> onResult) {
        onResult.getClass();
        subscribe(new MelsadexAdPlacementCallback<T>() {
            @Override
            public void onResultReady(T result) {
                onResult.invoke(result);
            }
        });
    }

    public final void postResult(T result) {
        this.result = result;
        MelsadexAdPlacementCallback<T> cb = this.callback;
        if (cb == null) {
            return;
        }

        cb.onResultReady(result);
    }

    public final void subscribe(MelsadexAdPlacementCallback<T> callback) {
        callback.getClass();

        this.callback = callback;
        T result = this.result;
        if (result == null)  {
            return;
        }

        callback.onResultReady(result);
    }
}
