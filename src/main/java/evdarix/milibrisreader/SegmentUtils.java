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

    public static final boolean isSentinel(Object obj) {
        return obj == SENTINEL;
    }
}
