package evdarix.milibrisreader;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Behavior of a full-size dummy child of a nested-scrolling coordinator layout: it receives the
 * nested scrolls of the layout's children and passes them on to the layout's own scrolling parent.
 * {@link #passMode} decides who scrolls first: both at once ({@link #PASS_MODE_BOTH}), the parent
 * ({@link #PASS_MODE_PARENT_FIRST}) or the children ({@link #PASS_MODE_CHILD_FIRST}).
 */
public class PassBehavior extends CoordinatorLayout.Behavior<View> {
    public static final int PASS_MODE_BOTH = 0;
    public static final int PASS_MODE_PARENT_FIRST = 1;
    public static final int PASS_MODE_CHILD_FIRST = 2;

    public int passMode = PASS_MODE_BOTH;

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        if (!coordinatorLayout.isNestedScrollingEnabled()) {
            return false;
        }
        ViewCompat.startNestedScroll(coordinatorLayout, axes, type);
        return true;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (passMode != PASS_MODE_CHILD_FIRST) {
            ViewCompat.dispatchNestedPreScroll(coordinatorLayout, dx, dy, consumed, null, type);
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                               @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type, @NonNull int[] consumed) {
        if (passMode == PASS_MODE_PARENT_FIRST) {
            return;
        }
        ViewCompat.dispatchNestedScroll(coordinatorLayout, dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, null, type, consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                    @NonNull View target, float velocityX, float velocityY) {
        return coordinatorLayout.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                 @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return coordinatorLayout.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                   @NonNull View target, int type) {
        ViewCompat.stopNestedScroll(coordinatorLayout, type);
    }
}
