package evdarix.milibrisreader;

/** One reading of a sampled value; an invalid reading counts as 0. */
public final class SampleSnapshot {
    public final boolean valid;
    public final double value;

    public SampleSnapshot(boolean valid, double value) {
        this.valid = valid;
        this.value = value;
    }
}
