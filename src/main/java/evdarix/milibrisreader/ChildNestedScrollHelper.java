package evdarix.milibrisreader;

import android.view.View;

import androidx.core.view.NestedScrollingChildHelper;

/**
 * Carries out the nested scrolling of a child view for it, on AndroidX's helper. {@link #d} holds
 * whether nested scrolling is enabled.
 */
public final class ChildNestedScrollHelper extends NestedScrollingChildHelper {
    public boolean d;

    public ChildNestedScrollHelper(View view) {
        super(view);
    }

    public boolean a(float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public boolean b(float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    public boolean c(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    /** Dispatches a scroll step; when {@code consumed} is given, the parent adds what it used. */
    public boolean d(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        if (consumed == null) {
            return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
        }
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
        return hasNestedScrollingParent(type);
    }

    public boolean f(int type) {
        return hasNestedScrollingParent(type);
    }

    public void g(boolean enabled) {
        d = enabled;
        setNestedScrollingEnabled(enabled);
    }

    public boolean h(int axes, int type) {
        return startNestedScroll(axes, type);
    }

    public void i(int type) {
        stopNestedScroll(type);
    }
}
