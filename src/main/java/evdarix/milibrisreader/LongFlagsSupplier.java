package evdarix.milibrisreader;

/** Hands out the one {@link LongFlags}, the holder of the whole-number flag, loading its class on first use. */
public final class LongFlagsSupplier implements ValueSupplier {
    public static final LongFlagsSupplier INSTANCE = new LongFlagsSupplier();

    public final LazyHolder supplier = new LazyHolder(new LongFlags());

    private LongFlagsSupplier() {
    }

    @Override
    public Object get() {
        return supplier.value;
    }
}
