package evdarix.milibrisreader;

/**
 * A closed range of ints, first to last, walked by step.
 */
public final class IntInterval extends Progression {
    /** The range 1..0, holding no value. */
    public static final IntInterval EMPTY = new IntInterval(1, 0, 1);

    public IntInterval(int first, int last, int step) {
        super(first, last, step);
    }
}
