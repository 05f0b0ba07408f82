package evdarix.milibrisreader;

/**
 * Holds formats: the track format a sample stream reads into {@code format}, or the pair of
 * configured formats a component is built with in {@code formats}.
 */
public final class FormatHolder {
    public TrackFormat format;
    public FormatPair formats;

    /** Empties the holder before it is read into again. */
    public void clear() {
        format = null;
        formats = null;
    }
}
