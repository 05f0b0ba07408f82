/*
 * Decides whether a touch sequence is a horizontal swipe and, while one is under way, keeps the
 * parent from intercepting moves. shouldIntercept records the start point on down, marks swiping
 * once horizontal travel exceeds vertical, and on up or cancel either ends quietly or gives
 * interception back to the parent. parseSwipeOverride is what turns the control on.
 */
package tv.melsadex.sdk.internal;

import android.view.MotionEvent;
import android.view.ViewParent;

import evdarix.milibrisreader.InterceptCallback;

import org.json.JSONObject;

public final class SwipeControl {
    public boolean enabled;
    public boolean swiping;
    public float startX;
    public float startY;

    public final Boolean shouldIntercept(final MotionEvent event, final ViewParent parent, final InterceptCallback inner) {
        if (!this.enabled) {
            // While the control is off, null gives no decision at all and leaves the state fields
            // untouched.
            return null;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                final float diffX = event.getX() - this.startX;
                final float diffY = event.getY() - this.startY;

                // Horizontal travel must strictly exceed vertical: a move of 30 right and 10 down
                // sets swiping, while 10 and 10 does not. Once set, swiping stays true until the
                // next ACTION_DOWN.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (parent != null) {
                        // prevent the parent scrollView to intercept the move Event
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    this.swiping = true;
                }

                final boolean intercepted = (boolean) inner.invoke();

                // Evaluates to true when a swipe is under way or the inner callback returned true.
                return (this.swiping || intercepted) ? true : this.swiping;
            }

            case MotionEvent.ACTION_DOWN: {
                this.startX = event.getX();
                this.startY = event.getY();
                this.swiping = false;

                final boolean intercepted = (boolean) inner.invoke();

                return (this.swiping || intercepted) ? true : this.swiping;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (this.swiping) {
                    // The inner callback still runs so that it sees the gesture end, but its
                    // result is ignored and false is returned.
                    inner.invoke();
                    return false;
                } else {
                    if (parent != null) {
                        // enable the parent scrollView to intercepts the event
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    return (boolean) inner.invoke();
                }
            }
        }

        final boolean intercepted = (boolean) inner.invoke();

        return (this.swiping || intercepted) ? true : this.swiping;
    }

    public final void parseSwipeOverride(final JSONObject json) {
        final String sw = json.optString("SDKHorizontalSwipeControlOverride", "");

        // An absent key yields the empty default and changes nothing, and a value that matches no
        // SwipeOverride stays NONE. Only ALL or ANDROID enable the control, and nothing here ever
        // sets it back to false.
        if (sw.length() > 0) {
            SwipeOverride swiper = SwipeOverride.NONE;
            for (final SwipeOverride candidate : SwipeOverride.values()) {
                if (candidate.value.equals(sw)) {
                    swiper = candidate;
                    break;
                }
            }
            if (swiper == SwipeOverride.ALL || swiper == SwipeOverride.ANDROID) {
                this.enabled = true;
            }
        }
    }
}
