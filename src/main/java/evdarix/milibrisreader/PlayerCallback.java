package evdarix.milibrisreader;

/**
 * The video player's source callback, of the given kind (see {@link StubAdapter}).
 */
public final class PlayerCallback extends StubAdapter {
    public PlayerCallback(int kind, byte unused) {
        super(kind, unused);
    }
}
