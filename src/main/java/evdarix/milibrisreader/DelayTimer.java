package evdarix.milibrisreader;

/** A delay in milliseconds kept by a writer between two of its runs. */
public final class DelayTimer {
    public final long delayMillis;
    public final int variant;

    public DelayTimer(long delayMillis, int variant) {
        this.delayMillis = delayMillis;
        this.variant = variant;
    }
}
