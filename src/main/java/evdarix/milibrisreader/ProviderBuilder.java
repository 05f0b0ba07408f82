package evdarix.milibrisreader;

/** What an SDK's network component is built from: its transport, its options and its header. */
public final class ProviderBuilder {
    public final Dependency transportFactory;
    public final SdkOptions options;
    public final String header;

    public ProviderBuilder(Dependency transportFactory, SdkOptions options, String header) {
        this.transportFactory = transportFactory;
        this.options = options;
        this.header = header;
    }
}
