package evdarix.milibrisreader;

/** Calls the in-app messaging serving service over a channel, with the options each call gets. */
public final class ServingStub {
    public final RpcChannel channel;
    public final RpcCallOptions callOptions;

    public ServingStub(RpcChannel channel, RpcCallOptions callOptions) {
        this.channel = channel;
        this.callOptions = callOptions;
    }
}
