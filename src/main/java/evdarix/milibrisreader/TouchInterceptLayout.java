/*
 * Relative layout that lets a tracker observe touches without consuming them, with three tags set
 * on the tracker at construction.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public final class TouchInterceptLayout extends RelativeLayout {
    public final TouchEventTracker touchHandler;
    public boolean intercepting;

    public TouchInterceptLayout(
            Context context,
            String primaryTag,
            String secondaryTag,
            String extraTag
    ) {
        super(context);
        TouchEventTracker handler = new TouchEventTracker(context);
        handler.primaryTag = primaryTag;
        this.touchHandler = handler;
        handler.secondaryTag = secondaryTag;
        handler.extraTag = extraTag;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!intercepting) {
            touchHandler.track(event);
        }
        // Always returns false, so every event still reaches the children; setting intercepting to
        // true only stops the tracking.
        return false;
    }
}
