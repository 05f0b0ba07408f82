package evdarix.milibrisreader;

import java.util.Map;

import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName;
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement;

/** Told of the events of a placement, with the tag it was registered under. */
public interface PlacementListener {
    void onPlacementEvent(String tag, MelsadexAdPlacement placement, MelsadexAdPlacementEventName eventName, Map properties);
}
