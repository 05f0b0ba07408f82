/*
 * Names the events a placement reports to its delegate; getEntries returns the single list built
 * from values() when the enum class initializes.
 */
package tv.melsadex.sdk.combinedsdk;

import evdarix.milibrisreader.EnumEntryFactory;
import evdarix.milibrisreader.EnumEntryList;

public enum MelsadexAdPlacementEventName {
    READY,
    RENDERED,
    VIEWED,
    FAILED,
    CLICKED,
    CLICKED_ORGANIC,
    PLAY,
    PAUSE,
    LOADED,
    COMPLETE,
    START_PLAY_AUDIO,
    STOP_PLAY_AUDIO,
    HEIGHT_UPDATED,
    WILL_PRESENT,
    PRESENTED,
    WILL_DISMISS,
    DISMISSED;

    private static final EnumEntryList $ENTRIES = EnumEntryFactory.fromArray(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
