package tv.melsadex.sdk.combinedsdk.adplacement.interfaces;

import java.util.Map;

import evdarix.milibrisreader.PlacementListener;
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName;
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement;

/** Hands the events of a placement on to a listener, with the tag the delegate was made for. */
public final class MelsadexAdPlacementEventsDelegateFactory {
    private MelsadexAdPlacementEventsDelegateFactory() {
    }

    public static void dispatch(String tag, PlacementListener listener, MelsadexAdPlacement placement, MelsadexAdPlacementEventName eventName, Map properties) {
        if (listener != null) {
            listener.onPlacementEvent(tag, placement, eventName, properties);
        }
    }
}
