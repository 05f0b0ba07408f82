package evdarix.milibrisreader;

/**
 * Hears the recommendation SDK's configuration: ready, initialized or failed to load. Each
 * listener takes the calls it needs.
 */
public interface PreloadListener {

    default void onConfigReady() {
    }

    default void onInitialized() {
    }

    default void onConfigError(String error) {
    }
}
