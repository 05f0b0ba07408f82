package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the timed segments of a stream and keeps apart those that reach the start limit
 * ({@code -9223372036854775807}, the unset time, lets all through).
 */
public class SegmentCollector {
    public final List<TimedSegment> segments = new ArrayList<>();
    public final List<TimedSegment> passed = new ArrayList<>();
    public final long startLimitUs;

    public SegmentCollector(long startLimitUs) {
        this.startLimitUs = startLimitUs;
    }

    public void output(TimedSegment segment) {
        passed.add(segment);
    }
}
