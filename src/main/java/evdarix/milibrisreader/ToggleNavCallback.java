package evdarix.milibrisreader;

/**
 * Shows or hides the reader's navigation, as the article page hands it to its blocks.
 */
public interface ToggleNavCallback extends NavToggleCallback {
}
