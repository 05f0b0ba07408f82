package evdarix.milibrisreader;

/** The process-wide ad clients: the factory of ad loader builders. */
public final class AdClientRegistry {
    public static final AdClientRegistry instance = new AdClientRegistry();

    public final AdLoaderClientFactory clientFactory = new AdLoaderClientFactory();
}
