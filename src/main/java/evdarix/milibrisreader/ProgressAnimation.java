/*
 * Animation that fills a ProgressBar from 0 to maxProgress over the animation's run.
 */
package evdarix.milibrisreader;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public final class ProgressAnimation extends Animation {
    public ProgressBar progressBar;
    public float maxProgress;

    public ProgressAnimation() {}

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // Both fields must be set before start; with maxProgress 100 and time 0.555, the cast
        // truncates to 55.
        float value = maxProgress * interpolatedTime;
        progressBar.setProgress((int) value);
    }

}
