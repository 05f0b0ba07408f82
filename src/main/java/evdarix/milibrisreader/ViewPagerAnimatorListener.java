/*
 * Drives a ViewPager fake drag from an animation: starting the animation begins a fake drag on the
 * owner activity's pager, and ending it ends the drag. On each repeat the interpolator swaps
 * between decelerate and accelerate.
 */
package evdarix.milibrisreader;

import android.animation.Animator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerAnimatorListener implements Animator.AnimatorListener {
    public final GazetteRunnable owner;
	public boolean reverse;

    public ViewPagerAnimatorListener(GazetteRunnable owner) {
		super();
		this.owner = owner;
		// Starts true so the first repeat sets a DecelerateInterpolator, the second an
		// AccelerateInterpolator, and so on.
		reverse = true;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
        try {
            ViewPager pager = this.owner.activity.pager;
            // Ends the fake drag only when the pager exists and one is in progress; any exception
            // here is swallowed.
            if (pager != null && pager.isFakeDragging()) {
                pager.endFakeDrag();
            }
        } catch (Exception ignored) {}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		if (reverse) {
			animation.setInterpolator(new DecelerateInterpolator());
		} else {
			animation.setInterpolator(new AccelerateInterpolator());
		}

		reverse = !reverse;
	}

	@Override
	public void onAnimationStart(Animator animation) {
        // When the pager is null no drag begins, and onAnimationEnd's isFakeDragging check then
        // finds nothing to end.
        ViewPager pager = this.owner.activity.pager;
        if(pager != null) {
            pager.beginFakeDrag();
        }
	}
}
