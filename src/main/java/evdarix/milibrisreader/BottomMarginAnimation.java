/*
 * Animation that grows a view's bottom margin linearly from 0 to bottomMargin as the animation
 * runs, writing the new margin back through the view's layout params on every frame.
 */
package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class BottomMarginAnimation extends Animation {
    public final View view;
    public final int bottomMargin;

    public BottomMarginAnimation(View view, int bottomMargin) {
        this.view = view;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The view's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
        // Example: bottomMargin 200 at interpolatedTime 0.25 gives 50; the int cast truncates
        // fractions toward zero.
        marginLayoutParams.bottomMargin = (int) (this.bottomMargin * interpolatedTime);
        this.view.setLayoutParams(marginLayoutParams);
    }
}
