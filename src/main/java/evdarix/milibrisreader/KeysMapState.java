package evdarix.milibrisreader;

/** Keyed values waiting to be written: the queued write, the marked state and where it goes. */
public final class KeysMapState {
    // No file creates this state; only the deferred write of its marked values reads it.
    public Object pendingRef;
    public Object stateRef;
    public Object scopeFactory;
    public Object callback;
}
