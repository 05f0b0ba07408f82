package evdarix.milibrisreader;

import android.view.View;

/** Keeps a web view's idea of where its scrolling parent starts on screen current. */
public final class ScrollCallback {
    public final ReaderWebView webView;
    public final int kind;

    public ScrollCallback(ReaderWebView webView, int kind) {
        this.webView = webView;
        this.kind = kind;
    }

    public void onParentScrolled(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        this.webView.parentTop = location[1];
    }
}
