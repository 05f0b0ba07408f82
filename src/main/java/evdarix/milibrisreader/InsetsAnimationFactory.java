/*
 * Static wrappers over the platform WindowInsetsAnimation and Bounds constructors, which exist
 * only from API level 30; onInsetsStart and onInsetsEnd do nothing.
 */
package evdarix.milibrisreader;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

/** Fabrique de WindowInsetsAnimation et de ses bornes. */
public abstract class InsetsAnimationFactory {
    public static WindowInsetsAnimation.Bounds createBounds(Insets lower, Insets upper) {
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }

    public static WindowInsetsAnimation createAnimation(int types, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(types, interpolator, durationMillis);
    }

    public static void onInsetsStart() {}
    public static void onInsetsEnd() {}
}
