package evdarix.milibrisreader;

/** Hands out the one {@link ServiceFlags}, the holder of the measurement service flag, loading its class on first use. */
public final class ServiceFlagsSupplier implements ValueSupplier {
    public static final ServiceFlagsSupplier INSTANCE = new ServiceFlagsSupplier();

    public final LazyHolder supplier = new LazyHolder(new ServiceFlags());

    private ServiceFlagsSupplier() {
    }

    @Override
    public Object get() {
        return supplier.value;
    }
}
