package evdarix.milibrisreader;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * Drives an indeterminate progress indicator: each frame of its animator sets the indicator's
 * animation fraction through the interpolator.
 */
public final class IndeterminateAnimator {
    /** The indicator's drawing state the animation moves. */
    public static final class Indicator {
        public float animationFraction;
    }

    public final Indicator indicator;
    public final TimeInterpolator interpolator;
    public final ValueAnimator animator;

    public IndeterminateAnimator(Indicator indicator, TimeInterpolator interpolator, ValueAnimator animator) {
        this.indicator = indicator;
        this.interpolator = interpolator;
        this.animator = animator;
    }
}
