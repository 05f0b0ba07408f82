package evdarix.milibrisreader;

/**
 * A range of indices, from first to last inclusive.
 */
public class IndexRange extends IntProgression {

    public IndexRange(int first, int last, int step) {
        super(first, last, step);
    }
}
