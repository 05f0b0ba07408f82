/*
 * ScopedProvider.of wraps a Provider2 so that the first get() call runs the wrapped provider under
 * a lock and caches its value, then drops the provider. Later calls return the cached value
 * without locking.
 */
package evdarix.milibrisreader;

/** Wraps a provider so that its value is created once and then reused. */
public final class ScopedProvider implements Provider2 {
    /**
     * Sentinel that marks an empty cache. Because it is a private object, a null result from the
     * provider can still be cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider2 provider;
    public volatile Object instance;

    public ScopedProvider() {
    }

    public static Provider2 of(Provider2 provider) {
        // Already-scoped providers are returned as they are, so no second cache layer is added.
        if (provider instanceof ScopedProvider) return provider;
        ScopedProvider scoped = new ScopedProvider();
        scoped.instance = UNINITIALIZED;
        scoped.provider = provider;
        return scoped;
    }

    @Override
    public final Object get() {
        if (instance == UNINITIALIZED) {
            synchronized (this) {
                Object local = instance;
                if (local == UNINITIALIZED) {
                    local = provider.get();
                    // instance is read again after provider.get() because that call may have
                    // re-entered get() on this same object; the lock is reentrant. A different
                    // stored value then means a circular dependency.
                    Object previous = instance;
                    if (previous != UNINITIALIZED && previous != local)
                        throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                + "different results: " + previous + " & " + local
                                + ". This is likely due to a circular dependency.");
                    instance = local;
                    // Dropping the provider reference lets it be collected. It is not called
                    // again, because instance no longer holds the sentinel.
                    provider = null;
                }
            }
        }
        return instance;
    }
}
