/*
 * Holds a list of segments with a start time and an offset in microseconds, plus their sum.
 */
package evdarix.milibrisreader;

import java.util.List;

public final class SegmentTimeline {
    public final ImmutableList2 segments;
    public final long startUs;
    public final long totalUs;

    public final long offsetUs;

    public SegmentTimeline(long timeUs, long offsetUs, List list) {
        this.segments = ImmutableList2.copyOf(list);
        this.startUs = timeUs;
        this.offsetUs = offsetUs;

        // If either input equals the sentinel Long.MIN_VALUE + 1, the total is that sentinel too;
        // otherwise a start of 1000 and an offset of 500 give 1500.
        this.totalUs = timeUs != -9223372036854775807L && offsetUs != -9223372036854775807L ? timeUs + offsetUs : -9223372036854775807L;
    }

}
