package evdarix.milibrisreader;

import android.view.animation.Animation;

/** Ends a list change's row animations: the old and new item sets are dropped once they have run. */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final LayoutController controller;
    public final int kind;

    public AnimationEndListener(LayoutController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controller.oldItems = null;
        controller.newItems = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
