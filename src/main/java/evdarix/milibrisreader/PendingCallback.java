package evdarix.milibrisreader;

/**
 * A callback waiting to be run.
 */
public interface PendingCallback {
    void invoke();
}
