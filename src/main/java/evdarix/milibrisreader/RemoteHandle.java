package evdarix.milibrisreader;

import android.content.Context;
import android.widget.OverScroller;

/**
 * Several small holders merged into one class, told apart by {@link #variant}: the web view and
 * listener of an ad session; the scroller of a zoomed page (variant 24, {@link #delegate}); the
 * renderer an audio output reports to; the screen a request's callback acts for.
 */
public final class RemoteHandle {
    public final int variant;
    public Object webView;
    public Object listener;
    public Object delegate;
    public Object renderer;
    public Object target;

    public RemoteHandle(Object webView, Object listener) {
        this.variant = 0;
        this.webView = webView;
        this.listener = listener;
    }

    public RemoteHandle(Object target, int variant) {
        this.variant = variant;
        this.target = target;
        if (variant == 24) {
            this.delegate = new OverScroller((Context) target);
        }
    }
}
