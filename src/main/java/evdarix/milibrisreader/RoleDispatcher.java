package evdarix.milibrisreader;

/**
 * The callback of {@link VideoFenbelixCallback} under the name its other callers give it: a
 * response, a waiter's semaphore or a player's options, chosen by kind.
 */
public class RoleDispatcher extends VideoFenbelixCallback {
    public RoleDispatcher(Object payload, int kind) {
        super(payload, kind);
    }

    public RoleDispatcher(int kind, boolean unused) {
        super(kind, unused);
    }
}
