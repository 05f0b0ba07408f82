/*
 * Cache target built on KeyedExecutorCache that forwards soft- and hard-limit signals to the
 * executors the base cache holds, and never creates a value on demand.
 */
package evdarix.milibrisreader;

import java.util.Set;

public final class ExecutorCacheTarget extends KeyedExecutorCache implements CacheTarget {

    public ExecutorCacheTarget(Set set) {
        super(set);
    }

    // Listeners come with their executors; none is made on demand.
    @Override
    public Object createValue(Object key) {
        return null;
    }

    @Override
    public final void onSoftLimit() {
        this.notifyExecutors(StubAdapter.typeTwentyFive);
    }

    @Override
    public final void onHardLimit() {
        // Each notified key is cast to CacheTarget, so every key reached here must implement it.
        this.notifyExecutors(key -> ((CacheTarget) key).onHardLimit());
    }
}
