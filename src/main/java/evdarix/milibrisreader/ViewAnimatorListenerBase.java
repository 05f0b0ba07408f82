package evdarix.milibrisreader;

import android.view.View;

/**
 * Listener of a view property animation: told when it starts, ends and is cancelled.
 */
public abstract class ViewAnimatorListenerBase {
    public abstract void onAnimationStart();

    /** Told when the animation of the view ends. */
    public abstract void onItemClick(View view);

    public void markCancelled() {
        // Nothing to remember by default.
    }
}
