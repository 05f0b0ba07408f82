package evdarix.milibrisreader;

public final class Sample {
    public static final int NONE = 0;
    public final int start;
    public final int end;
    public final float weight;
    /** The next sample of the chain it is kept in (a queue or the free pool). */
    public Sample next;

    /**
     * Parameters come as start, weight, end, unlike the field order.
     */
    public Sample(int start, float weight, int end) {
        this.start = start;
        this.end = end;
        this.weight = weight;
    }
}
