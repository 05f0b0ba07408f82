package evdarix.milibrisreader;

/** Hands out the one {@link ClientFlags}, the holder of the measurement client flag, loading its class on first use. */
public final class ClientFlagsSupplier implements ValueSupplier {
    public static final ClientFlagsSupplier INSTANCE = new ClientFlagsSupplier();

    public final LazyHolder supplier = new LazyHolder(new ClientFlags());

    private ClientFlagsSupplier() {
    }

    @Override
    public Object get() {
        return supplier.value;
    }
}
