package evdarix.milibrisreader;

/**
 * Watches the entries of a cache.
 */
public interface CacheObserver {
}
