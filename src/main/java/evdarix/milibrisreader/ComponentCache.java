package evdarix.milibrisreader;

/**
 * Cache of a reader component.
 */
public interface ComponentCache {
}
