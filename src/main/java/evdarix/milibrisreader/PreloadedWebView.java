package evdarix.milibrisreader;

import com.cyratra.android.tblweb.TBLWebViewManager;

/**
 * A recommendation web view loaded ahead of use, with the manager that drives it.
 */
public final class PreloadedWebView {
    public final ReaderWebView webView;
    public final TBLWebViewManager manager;

    public PreloadedWebView(ReaderWebView webView, TBLWebViewManager manager) {
        this.webView = webView;
        this.manager = manager;
    }
}
