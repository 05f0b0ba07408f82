/*
 * Callback contract that receives each named placement event together with the placement and a
 * property map whose value types are left open.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.interfaces;

import java.util.Map;

import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName;
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement;

public interface MelsadexAdPlacementEventsDelegate {
    void onPlacementEvent(MelsadexAdPlacement<?, ?> placement, MelsadexAdPlacementEventName eventName, Map<String, ?> properties);
}
