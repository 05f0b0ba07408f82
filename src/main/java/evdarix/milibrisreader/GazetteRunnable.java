/*
 * Runs one of two GazetteActivity actions chosen by an int code. Code 0 starts a repeating
 * "progress" animation on the activity's animator, with a listener that holds this runnable. Any
 * other code ends a fake drag on the activity's pager if one is in progress.
 */
package evdarix.milibrisreader;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.ui.activities.GazetteActivity;

public final class GazetteRunnable implements Runnable {

    public final int action;
    public final GazetteActivity activity;

    public GazetteRunnable(GazetteActivity gazetteActivity, int i) {
        this.action = i;
        this.activity = gazetteActivity;
    }

    @Override
    public final void run() {
        int i = this.action;
        GazetteActivity gazetteActivity = this.activity;
        switch (i) {
            case 0:
                // Animates the "progress" property of a ConsentProvider from -1 to 1, replacing
                // any animator stored on the activity.
                gazetteActivity.animator = ObjectAnimator.ofFloat(new ConsentProvider(10), "progress", new float[]{-1.0F, 1.0F});
                gazetteActivity.animator.setInterpolator(new AccelerateInterpolator());
                gazetteActivity.animator.setDuration(500);
                // Five repeats in mode 2 (reverse) give six 500 ms runs that alternate direction,
                // about 3 s in total.
                gazetteActivity.animator.setRepeatCount(5);
                gazetteActivity.animator.setRepeatMode(2);
                gazetteActivity.animator.addListener(new ViewPagerAnimatorListener(this));
                gazetteActivity.animator.start();
                return;
            default:
                // Checking isFakeDragging first avoids calling endFakeDrag when no fake drag is in
                // progress.
                if (gazetteActivity.pager.isFakeDragging()) {
                    try {
                        gazetteActivity.pager.endFakeDrag();
                    } catch (Exception e) {
                        // The exception is logged only when the application implements
                        // AppContextProvider; otherwise it is swallowed.
                        if (gazetteActivity.getApplication() instanceof AppContextProvider) {
                            ((LeFenbelixApplication) ((AppContextProvider) gazetteActivity.getApplication())).getClass();
                            AppUtils.logError(e);
                        }
                    }
                }
                return;
        }
    }
}
