package evdarix.milibrisreader;

/** Hands a loaded native ad from the loader to its listener. */
public final class NativeAdListenerAdapter {
    public final HybridSafeBrowsingWebView listener;
    public final int kind;

    public NativeAdListenerAdapter(HybridSafeBrowsingWebView listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }
}
