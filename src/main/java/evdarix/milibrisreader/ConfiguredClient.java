package evdarix.milibrisreader;

/** What a builder made: its client instance, with the provider and event callback it was given. */
public final class ConfiguredClient {
    public final ClientInstance client;
    public final Object provider;
    public final Object eventCallback;

    public ConfiguredClient(ListenerSet2 builder) {
        this.client = (ClientInstance) builder.runningQueue;
        this.provider = builder.pendingQueue;
        this.eventCallback = builder.eventCallback;
    }
}
