/*
 * Forwards each frame of a ValueAnimator to one target, with kind choosing the branch and target
 * supplying the object; the constructor fixes both. The target's runtime type must match the type
 * its kind's branch casts to, or the first frame throws ClassCastException. Some branches push the
 * animated value into views or drawables, one stores an eased fraction, and one turns a percentage
 * into a state update.
 */
package evdarix.milibrisreader;

import android.animation.ValueAnimator;
import android.widget.TextView;

import androidx.media3.ui.DefaultTimeBar;

import com.facebook.shimmer.ShimmerDrawable;
import com.evdarix.onereader.utils.ViewExtKt;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) this.target;
                // The library time bar keeps its scrubber scale private and scales it itself.
                defaultTimeBar.invalidate();
                return;
            case 1:
                IndeterminateAnimator indeterminateAnimator = (IndeterminateAnimator) this.target;
                // The animator's raw fraction goes through the holder's own interpolator first, so
                // animationFraction holds the eased value rather than the linear one.
                indeterminateAnimator.indicator.animationFraction = indeterminateAnimator.interpolator.getInterpolation(indeterminateAnimator.animator.getAnimatedFraction());
                return;
            case 2:
                EndIconDelegateBase endIconDelegateBase = (ClearTextEndIcon) this.target;
                endIconDelegateBase.iconView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 3:
                FadeDrawableHolder fadeHolder = (FadeDrawableHolder) this.target;
                float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Drawable alpha is an int from 0 to 255, so the float is scaled and truncated:
                // 0.5 becomes 127.
                fadeHolder.drawable.setAlpha((int) (255.0f * alpha));
                fadeHolder.currentAlpha = alpha;
                return;
            case 4:
                ViewExtKt.updateTextColor((TextView) this.target, valueAnimator);
                return;
            case 5:
                PairBuilder builder = (PairBuilder) this.target;
                Object animatedValue = valueAnimator.getAnimatedValue();
                int progress = (Integer) animatedValue;
                ProgressHost host = (ProgressHost) builder.owner;
                int total = builder.total;
                // Integer division, so total must be from 1 to 100: with total 4 each step is 100
                // / 4 = 25, and progress 50 leaves 4 - 50 / 25 = 2 remaining.
                int remaining = total - progress / (100 / total);
                StateHolder uiState = host.viewModel.uiState;
                Object value;
                // Retries until the swap succeeds against the value just read, so a concurrent
                // writer makes the loop read again instead of being overwritten.
                while (!uiState.compareAndSet(value = uiState.getValue(), (ProgressState) value instanceof ProgressState ? new ProgressState(progress, remaining) : new ProgressState(progress, remaining))) {
                }
                return;
            // Every kind other than 0 to 5 lands here, and its target must be a ShimmerDrawable.
            default:
                ((ShimmerDrawable) this.target).invalidateSelf();
                return;
        }
    }

    public AnimationUpdateListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
