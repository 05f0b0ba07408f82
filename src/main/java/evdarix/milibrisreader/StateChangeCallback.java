package evdarix.milibrisreader;

/**
 * Told the new state of the consent SDK's web view.
 */
public interface StateChangeCallback {
    void invoke(Object state);
}
