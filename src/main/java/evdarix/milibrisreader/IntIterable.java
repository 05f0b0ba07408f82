package evdarix.milibrisreader;

/**
 * A sequence of ints walked without boxing.
 */
public interface IntIterable extends Iterable<Integer> {
    @Override
    IntIterator iterator();
}
