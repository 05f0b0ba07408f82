package evdarix.milibrisreader;

/**
 * A pool made by a pool factory.
 */
public interface PoolHandle {
}
