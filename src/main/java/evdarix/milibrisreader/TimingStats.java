package evdarix.milibrisreader;

/**
 * Timing figures gathered over one session.
 */
public final class TimingStats {
    public long totalMillis;
    public int samples;
}
