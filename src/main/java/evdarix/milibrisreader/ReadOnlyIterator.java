package evdarix.milibrisreader;

/**
 * An iterator over an immutable collection: remove is not supported.
 */
public abstract class ReadOnlyIterator extends ImmutableIterator {
}
