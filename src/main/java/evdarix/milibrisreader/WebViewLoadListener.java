package evdarix.milibrisreader;

/**
 * Hears how a web view's page load ended: success, or the error code, its description and the
 * failing URL.
 */
public interface WebViewLoadListener {
    void onLoadResult(String description, int errorCode, String failingUrl, boolean success);
}
