/*
 * Supplies the FlagDefaults created in the constructor and kept in a LazyHolder; get reads the
 * holder's value field and casts it back.
 */
package evdarix.milibrisreader;

public final class SingletonSupplier implements ValueSupplier {

    public static final SingletonSupplier INSTANCE = new SingletonSupplier();

    public final LazyHolder supplier;

    public SingletonSupplier() {
        FlagDefaults factory = new FlagDefaults();
        this.supplier = new LazyHolder(factory);
    }

    @Override public Object get() {
        FlagDefaults factory = (FlagDefaults) this.supplier.value;
        return factory;
    }
}
