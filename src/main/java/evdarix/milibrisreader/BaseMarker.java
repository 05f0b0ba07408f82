package evdarix.milibrisreader;

/**
 * Marks an item kept in the push history.
 */
public interface BaseMarker {
}
