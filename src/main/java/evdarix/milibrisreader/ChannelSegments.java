package evdarix.milibrisreader;

/** Segments of a buffered channel: the placeholder segment that stands before the first real one. */
public final class ChannelSegments {
    public static final Segment DEFAULT_SEGMENT = new Segment(-1L, null, null, 0);

    private ChannelSegments() {
    }
}
