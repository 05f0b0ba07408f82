package evdarix.milibrisreader;

public abstract class SegmentUtils {

    public static final SegmentMarker SENTINEL = new SegmentMarker(0);

    public static final Segment asSegment(Object obj) {
        // SENTINEL means there is no segment. If ErrorHelper.fail returns instead of
        // throwing, null is returned.
        if (isSentinel(obj)) {
            ErrorHelper.fail("Does not contain segment");
            return null;
        }
        return (Segment) obj;
    }

    /** The cues of a timed segment together with how long they last, as one timeline from 0. */
    public static final SegmentTimeline withOffset(ImmutableList2 segments, long offsetUs) {
        return new SegmentTimeline(0, offsetUs, segments);
    }

    public static final boolean isSentinel(Object obj) {
        return obj == SENTINEL;
    }
}
