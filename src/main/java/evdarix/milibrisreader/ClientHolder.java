package evdarix.milibrisreader;

/** Holds a client's configuration. */
public final class ClientHolder {
    public final ClientConfig config;

    public ClientHolder(ClientConfig config) {
        this.config = config;
    }
}
