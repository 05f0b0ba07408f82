package evdarix.milibrisreader;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Tells whether the current touch gesture scrolls more sideways than up or down. */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public boolean horizontalScroll;

    @Override
    public boolean onDown(MotionEvent e) {
        horizontalScroll = false;
        return super.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        horizontalScroll = Math.abs(distanceX) > Math.abs(distanceY);
        return false;
    }
}
