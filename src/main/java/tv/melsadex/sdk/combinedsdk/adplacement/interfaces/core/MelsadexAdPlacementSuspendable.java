package tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core;

import kotlin.coroutines.Continuation;

/**
 * Load variant taking a continuation parameterised by the result type S.
 */
public interface MelsadexAdPlacementSuspendable<C, R, S> extends MelsadexAdPlacement<C, R> {
    Object loadAdSuspend(Continuation<? super S> continuation) throws Exception;
}
