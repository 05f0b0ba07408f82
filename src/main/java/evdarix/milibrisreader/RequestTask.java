package evdarix.milibrisreader;

/** Work posted to a channel's queue with the status it ends with: the channel is shut down. */
public final class RequestTask implements Runnable {
    public final int kind;
    public final ManagedChannel channel;
    public final RequestEvent status;
    public final boolean force;

    public RequestTask(int kind, ManagedChannel channel, RequestEvent status, boolean force) {
        this.kind = kind;
        this.channel = channel;
        this.status = status;
        this.force = force;
    }

    @Override
    public void run() {
        channel.shutdown();
    }
}
