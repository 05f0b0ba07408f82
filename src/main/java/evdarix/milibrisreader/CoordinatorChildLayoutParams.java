package evdarix.milibrisreader;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Layout parameters of a coordinator layout's child, which carry its behavior.
 */
public class CoordinatorChildLayoutParams extends CoordinatorLayout.LayoutParams {

    public CoordinatorChildLayoutParams(int width, int height) {
        super(width, height);
    }

    /** Attaches the behavior to the child these parameters belong to. */
    public void b(CoordinatorLayout.Behavior behavior) {
        setBehavior(behavior);
    }
}
