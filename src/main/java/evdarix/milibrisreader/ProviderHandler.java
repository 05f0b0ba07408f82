package evdarix.milibrisreader;

/**
 * Told when a deferred component's provider becomes available.
 */
public interface ProviderHandler {
    void onAvailable(ValueProvider provider);
}
