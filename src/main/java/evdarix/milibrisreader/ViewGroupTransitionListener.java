/*
 * Suppresses layout of a view group while a transition runs: resume turns suppression on, while
 * pause, cancel and end release it, and the listener detaches itself when the transition ends.
 */
package evdarix.milibrisreader;

import android.view.ViewGroup;

public final class ViewGroupTransitionListener
        extends TransitionListenerAdapter {
    public boolean transitionEnded;
    public final ViewGroup viewGroup;

    public ViewGroupTransitionListener(ViewGroup viewGroup) {
        this.transitionEnded = false;
        this.viewGroup = viewGroup;
    }

    @Override
    public final void onTransitionPause() {
        ViewGroupUtils.suppressLayout(this.viewGroup, false);
    }

    @Override
    public final void onTransitionResume() {
        ViewGroupUtils.suppressLayout(this.viewGroup, true);
    }

    /**
     * After a cancel, the flag skips a second release, since cancel already released layout; the
     * listener is removed either way.
     */
    @Override
    public final void onTransitionEnd(Transition transition) {
        if (!this.transitionEnded) {
            ViewGroupUtils.suppressLayout(this.viewGroup, false);
        }
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        ViewGroupUtils.suppressLayout(this.viewGroup, false);
        this.transitionEnded = true;
    }
}
