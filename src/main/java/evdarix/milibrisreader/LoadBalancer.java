package evdarix.milibrisreader;

/** Picks the connections a channel uses for the addresses its name resolver found. */
public abstract class LoadBalancer {
    /** Takes new addresses; the status says whether they could be used. */
    public abstract RequestEvent acceptResolvedAddresses(ResolvedAddresses resolvedAddresses);

    public abstract void handleNameResolutionError(RequestEvent error);

    public abstract void requestConnection();

    public abstract void shutdown();
}
