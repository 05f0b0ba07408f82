package evdarix.milibrisreader;

import java.util.List;

/** A decoded subtitle: its event times and the cues shown at a time. */
public interface CueSubtitle {
    /** The index of the first event after the time, or -1 when there is none. */
    int dequeueInputIndex(long timeUs);

    /** The time of the event at the index. */
    long getInputTimestamp(int index);

    /** The cues to show at the time. */
    List<?> getBuffers(long timeUs);

    /** The number of events. */
    int getBufferCount();
}
