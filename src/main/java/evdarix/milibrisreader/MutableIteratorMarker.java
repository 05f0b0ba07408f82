package evdarix.milibrisreader;

/**
 * Marks an iterator whose remove changes the collection it walks.
 */
public interface MutableIteratorMarker {
}
