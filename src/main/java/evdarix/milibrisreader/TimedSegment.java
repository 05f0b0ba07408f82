package evdarix.milibrisreader;

/** The segments of a stream from a start time on, with their times already offset. */
public class TimedSegment {
    public final long startUs;
    public final Object segments;

    public TimedSegment(long startUs, Object segments) {
        this.startUs = startUs;
        this.segments = segments;
    }
}
