package evdarix.milibrisreader;

/**
 * Supplies the same instance on every call (a player builder's fixed track selector, source
 * factory and the like); kind says which builder slot it fills.
 */
public final class FixedSupplier implements ValueSupplier {
    public final Object instance;
    public final int kind;

    public FixedSupplier(Object instance, int kind) {
        this.instance = instance;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return instance;
    }
}
