package evdarix.milibrisreader;

/** What resolving a name gave: the addresses or failure status, with attributes and config. */
public final class ResolveOutcome {
    public final AddressResult addresses;
    public final ResolverAttributes attributes;
    public final ResolverConfig config;

    public ResolveOutcome(AddressResult addresses, ResolverAttributes attributes, ResolverConfig config) {
        this.addresses = addresses;
        this.attributes = attributes;
        this.config = config;
    }

    /** A builder whose value, attributes and config start as no addresses, no attributes, no config. */
    public static TaskQueue newBuilder() {
        TaskQueue builder = new TaskQueue(0);
        builder.attributes = ResolverAttributes.EMPTY;
        return builder;
    }
}
