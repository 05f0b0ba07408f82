package evdarix.milibrisreader;

/**
 * What the caller of a client connection keeps: the channel that owns the client, to release it
 * when done.
 */
public final class ConnectionHolder {
    public final CloseableChannel channel;

    public ConnectionHolder(CloseableChannel channel) {
        this.channel = channel;
    }
}
