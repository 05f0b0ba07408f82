package evdarix.milibrisreader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Application;
import android.view.View;

/**
 * Second half of a slide-in: once the view has been moved off its place, it slides back to it
 * over the platform's long animation time.
 */
public final class SlideAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final View view;
    public final Application application;

    public SlideAnimatorListener(int kind, View view, Application application) {
        this.kind = kind;
        this.view = view;
        this.application = application;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.view.animate().translationX(0.0f).translationY(0.0f)
                .setDuration(this.application.getResources().getInteger(android.R.integer.config_longAnimTime))
                .setListener(null);
    }
}
