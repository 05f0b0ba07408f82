package evdarix.milibrisreader;

/**
 * What a pool is created for.
 */
public interface PoolContext {
}
