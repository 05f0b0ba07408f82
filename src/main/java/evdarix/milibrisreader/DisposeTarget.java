package evdarix.milibrisreader;

/**
 * Releases a shared resource once nobody uses it.
 */
public interface DisposeTarget {
    void release(Object resource);
}
