/*
 * Animator update listener that applies the animated Float value to an AnimatedViewHolder on each
 * frame, according to a mode fixed at construction. Modes 1 and 2 hand the value to
 * applyAnimatedValue. Mode 0 and any other mode set it as the alpha of each of up to four views,
 * skipping any view that is null. The animator must produce Float values, since both paths cast
 * getAnimatedValue() to float or Float.
 */
package evdarix.milibrisreader;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final AnimatedViewHolder views;

    public ViewFadeListener(AnimatedViewHolder views, int mode) {
        this.mode = mode;
        this.views = views;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int mode = this.mode;
        AnimatedViewHolder views = this.views;
        switch (mode) {
            case 0: {
                // Casting the Object result to float unboxes a Float, so an animator producing
                // other value types would throw ClassCastException here.
                float alpha = (float) animator.getAnimatedValue();
                View primaryView = views.primaryView;
                // Each view is checked separately, so a missing primary view does not stop the
                // others from fading.
                if (primaryView != null) {
                    primaryView.setAlpha(alpha);
                }
                View secondaryView = views.secondaryView;
                if (secondaryView != null) {
                    secondaryView.setAlpha(alpha);
                }
                View tertiaryView = views.tertiaryView;
                if (tertiaryView != null) {
                    tertiaryView.setAlpha(alpha);
                }
                View quaternaryView = views.quaternaryView;
                if (quaternaryView != null) {
                    quaternaryView.setAlpha(alpha);
                    return;
                }
                return;
            }
            case 1:
                views.applyAnimatedValue((Float) animator.getAnimatedValue());
                return;
            case 2:
                views.applyAnimatedValue((Float) animator.getAnimatedValue());
                return;
            // Any mode other than 0, 1 or 2 fades the views exactly as mode 0 does.
            default: {
                float alpha = (float) animator.getAnimatedValue();
                View primaryView = views.primaryView;
                if (primaryView != null) {
                    primaryView.setAlpha(alpha);
                }
                View secondaryView = views.secondaryView;
                if (secondaryView != null) {
                    secondaryView.setAlpha(alpha);
                }
                View tertiaryView = views.tertiaryView;
                if (tertiaryView != null) {
                    tertiaryView.setAlpha(alpha);
                }
                View quaternaryView = views.quaternaryView;
                if (quaternaryView != null) {
                    quaternaryView.setAlpha(alpha);
                    return;
                }
                return;
            }
        }
    }
}
