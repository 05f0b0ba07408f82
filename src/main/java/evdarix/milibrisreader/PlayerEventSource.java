package evdarix.milibrisreader;

/**
 * The web view hosting the embedded player page; commands reach the page as javascript: URLs.
 */
public interface PlayerEventSource {
    void loadUrl(String url);
}
