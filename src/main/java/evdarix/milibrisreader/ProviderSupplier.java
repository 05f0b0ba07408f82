package evdarix.milibrisreader;

/** Supplies a player builder with one media source provider; kind says which builder slot. */
public final class ProviderSupplier implements ValueSupplier {
    public final MediaSourceProvider provider;
    public final int kind;

    public ProviderSupplier(MediaSourceProvider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return this.provider;
    }
}
