package evdarix.milibrisreader;

/**
 * Receives the URL of a clicked link.
 */
public interface UrlCallback {
    void invoke(String url);
}
