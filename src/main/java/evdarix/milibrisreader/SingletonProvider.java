/*
 * Supplies one SingletonValue, created with the provider and kept in a LazyHolder. INSTANCE shares
 * it across callers.
 */
package evdarix.milibrisreader;

public final class SingletonProvider implements ValueSupplier {
    public static final SingletonProvider INSTANCE = new SingletonProvider();
    public final LazyHolder holder;

    public SingletonProvider() {
        SingletonValue value = new SingletonValue();
        this.holder = new LazyHolder(value);
    }

    @Override
    public final Object get() {
        return (SingletonValue) this.holder.value;
    }
}
