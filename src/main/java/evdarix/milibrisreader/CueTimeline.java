package evdarix.milibrisreader;

import java.util.List;

/**
 * Subtitle cues over time: a sorted list of event times, and the cues shown from each.
 */
public interface CueTimeline {
    /** Index of the first event after {@code timeUs}, or -1 when none is left. */
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    /** The cues shown at {@code timeUs}. */
    List getCues(long timeUs);
}
