package evdarix.milibrisreader;

/**
 * Callback with a single no-argument completion method.
 */
public interface ActionCallback {
    void onDone();
}
