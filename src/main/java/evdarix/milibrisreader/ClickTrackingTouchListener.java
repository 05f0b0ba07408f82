/*
 * Logs a codeless event through ReaderLogger for the two weakly held views on each ACTION_UP, as
 * long as both views are still alive. It also forwards every touch event to the listener the root
 * view had when this wrapper was built.
 */
package evdarix.milibrisreader;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.appevents.codeless.internal.EventBinding;
import com.facebook.appevents.codeless.internal.ViewHierarchy;

import java.lang.ref.WeakReference;

public final class ClickTrackingTouchListener implements View.OnTouchListener {
    /**
     * Weak references let the views be collected; once either one is gone, logging stops but
     * forwarding continues.
     */
    public final WeakReference firstViewRef;
    public final View.OnTouchListener delegate;
    public final EventBinding owner;
    public final WeakReference secondViewRef;

    public ClickTrackingTouchListener(EventBinding owner, View hostView, View rootView) {
        super();
        this.owner = owner;
        this.secondViewRef = new WeakReference(rootView);
        this.firstViewRef = new WeakReference(hostView);
        // Read once at construction; null means the root view had no earlier listener.
        this.delegate = ViewHierarchy.getExistingOnTouchListener(rootView);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getClass();
        event.getClass();

        final View firstView = (View) this.firstViewRef.get();
        final View secondView = (View) this.secondViewRef.get();
        if(firstView == null || secondView == null) {
        }
        else if(event.getAction() == MotionEvent.ACTION_UP) {
            ReaderLogger.logCodelessEvent(this.owner, firstView, secondView);
        }

        // With no earlier listener this returns false, so the wrapper itself never consumes a
        // touch.
        return this.delegate != null && this.delegate.onTouch(v, event);
    }
}
