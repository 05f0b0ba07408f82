package evdarix.milibrisreader;

import android.animation.ValueAnimator;

/**
 * Frame listener of a value animator. Variant 0 hands each frame to an {@link AnimationCallback}.
 */
public final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int variant;
    public final Object target;

    public TranslateUpdateListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ((AnimationCallback) target).onAnimationUpdate();
    }
}
