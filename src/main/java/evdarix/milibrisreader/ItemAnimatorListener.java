/*
 * Finishes one RecyclerView item animation for a ListItemAnimator. The constructor used sets type
 * 0 or 1, and the two constructors differ only in argument order. When the animation ends, the
 * listener detaches itself and reports the holder finished. It then removes the holder from
 * removeAnimations (type 0) or addAnimations (type 1) and asks the animator to check whether all
 * animations are done.
 */
package evdarix.milibrisreader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final ListItemAnimator dispatcher;
    public final int type;
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder item;
    public final View myView;

    public ItemAnimatorListener(ListItemAnimator itemAnimator, androidx.recyclerview.widget.RecyclerView.ViewHolder item, ViewPropertyAnimator viewPropertyAnimator, View view) {
        this.type = 0;
        this.dispatcher = itemAnimator;
        this.item = item;
        this.animator = viewPropertyAnimator;
        this.myView = view;
    }

    public ItemAnimatorListener(ListItemAnimator itemAnimator, androidx.recyclerview.widget.RecyclerView.ViewHolder item, View view, ViewPropertyAnimator viewPropertyAnimator) {
        this.type = 1;
        this.dispatcher = itemAnimator;
        this.item = item;
        this.myView = view;
        this.animator = viewPropertyAnimator;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.type) {
            case 1:
                // Only type 1 resets alpha on cancel. The end callback still follows a cancel, so
                // the bookkeeping happens there for both types.
                this.myView.setAlpha(1.0f);
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int type = this.type;
        androidx.recyclerview.widget.RecyclerView.ViewHolder item = this.item;
        ListItemAnimator itemAnimator = this.dispatcher;
        ViewPropertyAnimator viewPropertyAnimator = this.animator;
        switch (type) {
            case 0:
                // The listener is cleared first because the view's property animator is reused,
                // and this listener must not fire for a later animation.
                viewPropertyAnimator.setListener(null);
                this.myView.setAlpha(1.0f);
                itemAnimator.dispatchAnimationFinished(item);
                // The holder is removed before dispatchFinishedWhenDone, so that call sees the
                // list without it.
                itemAnimator.removeAnimations.remove(item);
                itemAnimator.dispatchFinishedWhenDone();
                break;
            default:
                viewPropertyAnimator.setListener(null);
                itemAnimator.dispatchAnimationFinished(item);
                itemAnimator.addAnimations.remove(item);
                itemAnimator.dispatchFinishedWhenDone();
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 0:
                break;
            default:
                break;
        }
    }
}
