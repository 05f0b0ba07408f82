package evdarix.milibrisreader;

/** The session a transfer belongs to, identified by its id. */
public final class TransferSession {
    public final String id;

    public TransferSession(String id) {
        this.id = id;
    }
}
