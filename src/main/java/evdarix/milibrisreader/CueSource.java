package evdarix.milibrisreader;

import java.util.List;

/**
 * Timed subtitle cues: the times at which the cues change, and the cues showing at a time.
 * Implementations provide one of the two names of each method; each name hands on to the other.
 */
public interface CueSource {
    /** Index of the first event time at or after time, or -1 when there is none. */
    default int indexOf(long time) {
        return getNextEventTimeIndex(time);
    }

    default long timeOf(int index) {
        return getEventTime(index);
    }

    default List cuesAt(long time) {
        return getCues(time);
    }

    default int eventCount() {
        return getEventTimeCount();
    }

    default int getNextEventTimeIndex(long time) {
        return indexOf(time);
    }

    default long getEventTime(int index) {
        return timeOf(index);
    }

    default List getCues(long time) {
        return cuesAt(time);
    }

    default int getEventTimeCount() {
        return eventCount();
    }
}
