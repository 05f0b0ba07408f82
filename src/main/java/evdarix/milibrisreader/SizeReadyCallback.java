package evdarix.milibrisreader;

/**
 * Told the size an image should be loaded at, once the target view knows it.
 */
public interface SizeReadyCallback {
    void onSizeReady(int width, int height);
}
