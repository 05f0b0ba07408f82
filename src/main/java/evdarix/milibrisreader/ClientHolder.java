package evdarix.milibrisreader;

/** Holds a client's configuration. */
public final class ClientHolder {
    public final SessionRef config;

    public ClientHolder(SessionRef config) {
        this.config = config;
    }
}
