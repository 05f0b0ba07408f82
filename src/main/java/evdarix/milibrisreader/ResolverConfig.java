package evdarix.milibrisreader;

/** The service configuration that came with a name resolution result; null when there was none. */
public final class ResolverConfig {
    public final Object config;
    public final RequestEvent error;

    public ResolverConfig(Object config, RequestEvent error) {
        this.config = config;
        this.error = error;
    }
}
