package evdarix.milibrisreader;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evdarix.onereader.feature.base.view.OrWebView;

/**
 * Gesture listener of a view, picked by kind. Kind 1 serves an article web view: it records where
 * each touch starts, and leaves the gesture to the web view.
 */
public final class IndexedGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Object target;
    public final int kind;

    public IndexedGestureListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (this.kind == 1) {
            OrWebView webView = (OrWebView) this.target;
            webView.lastX = e.getX();
            webView.lastY = e.getY();
        }
        return false;
    }
}
