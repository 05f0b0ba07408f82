package evdarix.milibrisreader;

import java.util.List;

/**
 * Cues shown together from {@link #startTimeUs} for {@link #durationUs} microseconds.
 */
public final class TimedCues {
    public final long startTimeUs;
    public final long durationUs;
    public final List cues;

    public TimedCues(long startTimeUs, long durationUs, List cues) {
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        this.cues = cues;
    }
}
