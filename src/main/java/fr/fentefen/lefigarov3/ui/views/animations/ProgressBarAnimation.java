package fr.fentefen.lefigarov3.ui.views.animations;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Fills a progress bar from 0 up to the progress it holds when the animation is built.
 */
public class ProgressBarAnimation extends Animation {
    private final ProgressBar progressBar;
    private final int to;

    public ProgressBarAnimation(ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.to = progressBar.getProgress();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        progressBar.setProgress((int) (to * interpolatedTime));
    }
}
