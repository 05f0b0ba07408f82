/*
 * Memoises a delegate provider with double-checked locking. The first get call runs the delegate
 * under the lock and publishes the result through a volatile field. It then drops the delegate, so
 * the delegate runs only once.
 */
package evdarix.milibrisreader;

/**
 * Caches the first result of a delegate provider; the delegate is dropped once resolved.
 */
public final class DoubleCheckProvider implements InstanceProvider
{
    /**
     * This sentinel differs from every possible result, so a null returned by the delegate still
     * counts as resolved.
     */
    public static final Object UNINITIALIZED;
    public volatile InstanceProvider delegate;
    public volatile Object instance;

    static
    {
        UNINITIALIZED = new Object();
    }

    /**
     * An existing DoubleCheckProvider is returned unchanged, so a provider is never wrapped twice.
     */
    public static InstanceProvider of(final InstanceProvider delegate)
    {
        if (delegate instanceof DoubleCheckProvider) {
            return delegate;
        }
        DoubleCheckProvider doubleCheckProvider = new DoubleCheckProvider();
        doubleCheckProvider.instance = DoubleCheckProvider.UNINITIALIZED;
        doubleCheckProvider.delegate = delegate;
        return doubleCheckProvider;
    }

    @Override
    public final Object get()
    {
        final Object instance = this.instance;

        Object item;
        if ((item = instance) == UNINITIALIZED) {
            synchronized (this) {
                item = this.instance;
                if (item == UNINITIALIZED) {
                    item = this.delegate.get();
                    // The lock is reentrant, so a get on the same thread from inside the delegate
                    // may already have stored a value. A second, different result there means the
                    // delegate depends on itself, and the call fails.
                    final Object instance2 = this.instance;
                    if (instance2 != UNINITIALIZED && instance2 != item) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + instance2 + " & " + item + ". This is likely due to a circular dependency.");
                    }
                    this.instance = item;

                    this.delegate = null;
                }
            }
        }
        return item;
    }
}
