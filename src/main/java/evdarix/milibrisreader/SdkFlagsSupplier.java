package evdarix.milibrisreader;

/** Hands out the one {@link SdkFlags}, the holder of the measurement SDK flag, loading its class on first use. */
public final class SdkFlagsSupplier implements ValueSupplier {
    public static final SdkFlagsSupplier INSTANCE = new SdkFlagsSupplier();

    public final LazyHolder supplier = new LazyHolder(new SdkFlags());

    private SdkFlagsSupplier() {
    }

    @Override
    public Object get() {
        return supplier.value;
    }
}
