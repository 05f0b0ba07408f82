package evdarix.milibrisreader;

import android.animation.Animator;

import java.util.ArrayList;

/**
 * A transition that makes views appear or disappear; a view on its way out is drawn in the scene's
 * overlay until its animation ends.
 */
public abstract class VisibilityTransition extends Transition {

    /** Cancels every animator this transition has running. */
    public void cancel() {
        for (Animator running : new ArrayList<>(runningAnimators)) {
            running.cancel();
        }
        runningAnimators.clear();
    }
}
