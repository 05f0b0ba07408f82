/*
 * One animator update listener serves six different animations, chosen by kind. On each frame it
 * casts target to the type that kind expects and applies the animator's current value: an
 * interpolation, an alpha fade, a progress report, a horizontal scroll, an expansion fraction or a
 * uniform text scale. The kind and target passed to the constructor must match.
 */
package evdarix.milibrisreader;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

final public class ViewAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    /**
     * A kind paired with the wrong target type throws ClassCastException on the first animation
     * frame, not at construction.
     */
    final public int kind;
    final public Object target;

    public ViewAnimatorUpdater(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ShapeBackgroundDrawable shapeDrawable = ((BottomSheetBehavior) this.target).i;
                if (shapeDrawable != null) {
                    shapeDrawable.setInterpolation(floatValue);
                    return;
                }
                return;
            case 1:
                // The animated value is expected in 0 to 1 and scaled to alpha 0 to 255; 0.5 gives
                // 127 because the cast truncates 127.5.
                int alpha = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
                FadingIndicator indicator = (FadingIndicator) this.target;
                indicator.firstLayer.setAlpha(alpha);
                indicator.secondLayer.setAlpha(alpha);
                // Both layers get the same alpha, and the host is invalidated so the new alpha is
                // drawn.
                indicator.host.invalidate();
                return;
            case 2:
                Callbacks callbacks = (Callbacks) this.target;
                // This kind ignores the animated value and reports the source's current progress,
                // doing nothing while no listener is set.
                ProgressListener progressListener = callbacks.progressListener;
                if (progressListener != null) {
                    progressListener.onProgress(callbacks.progressSource.current());
                    return;
                }
                return;
            case 3:
                // This animator yields Integer values, used as the tab strip's x scroll with y
                // fixed at 0.
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                TabLayout tabLayout = (TabLayout) this.target;
                tabLayout.scrollTo(intValue, 0);
                return;
            case 4:
                ((TextInputLayout) this.target).Z0.setExpansionFraction(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                // Any kind above 4 scales the text view equally on both axes.
                float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                TextView textView = (TextView) this.target;
                textView.setScaleX(scale);
                textView.setScaleY(scale);
                return;
        }
    }
}
