package evdarix.milibrisreader;

/**
 * A pool whose items come from a provider.
 */
public final class ProviderPoolHandle implements PoolHandle {
    public final Object provider;
    public final int kind;

    public ProviderPoolHandle(Object provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }
}
