package evdarix.milibrisreader;

/** A range of whole numbers from start to endInclusive. */
public final class NumberRange extends NumberProgression {
    public NumberRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
