package evdarix.milibrisreader;

/**
 * Applies the recommendation widget's remote settings to its web views; its name is the log tag
 * of the web view config listener.
 */
public final class WebViewConfigHelper {
    private WebViewConfigHelper() {
    }
}
