package evdarix.milibrisreader;

/** A bridge to the scripts of a web view; its wrapper holds the web view. */
public final class JsBridge {
    public final Object wrapper;

    public JsBridge(WebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
