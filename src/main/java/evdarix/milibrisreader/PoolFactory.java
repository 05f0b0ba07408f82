package evdarix.milibrisreader;

/**
 * Makes pools.
 */
public interface PoolFactory {
    PoolHandle createPool(PoolContext context);
}
