package tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core;

import evdarix.milibrisreader.u91;

/**
 * Load variant taking a continuation parameterised by the result type S.
 */
public interface MelsadexAdPlacementSuspendable<C, R, S> extends MelsadexAdPlacement<C, R> {
    Object loadAdSuspend(u91<? super S> continuation) throws Exception;
}
