/*
 * Runnable posted for a DragForwarder, with kind choosing its action. Kind 0 stops the source
 * view's parent from intercepting touches. Any other kind first clears the forwarder's callbacks.
 * It then starts forwarding only if the view is enabled, is not long-clickable and
 * onForwardingStarted agrees.
 */
package evdarix.milibrisreader;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class LongPressRunnable implements Runnable {

    public final int kind;
    public final DragForwarder view;

    public LongPressRunnable(DragForwarder view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ViewParent parent = this.view.sourceView.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return;
            default:
                DragForwarder forwarder = this.view;
                forwarder.clearCallbacks();
                View view = forwarder.sourceView;
                if (view.isEnabled() && !view.isLongClickable() && forwarder.onForwardingStarted()) {
                    // The parent stops intercepting and the view gets a cancel event before
                    // forwarding is flagged, so the source view stops tracking the gesture that is
                    // now forwarded.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // cancel the source view's own touch handling
                    MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    view.onTouchEvent(obtain);
                    // The event comes from MotionEvent's pool and is returned to it with recycle
                    // once it has been delivered.
                    obtain.recycle();
                    forwarder.forwarding = true;
                    return;
                }
                return;
        }
    }
}
