/*
 * Singleton whose get returns the value held by a LazyHolder, which the constructor builds once
 * around a new ProvidedValue.
 */
package evdarix.milibrisreader;

public final class LazySupplier implements ValueSupplier {
    public static final LazySupplier INSTANCE = new LazySupplier();

    public final LazyHolder holder;

    public LazySupplier() {
        ProvidedValue value = new ProvidedValue();
        LazyHolder holder = new LazyHolder(value);
        this.holder = holder;
    }

    @Override
    public final Object get() {
        return holder.value;
    }
}
