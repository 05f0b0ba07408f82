/*
 * Routes Animator lifecycle callbacks by the kind field and casts the untyped source and target to
 * whatever that kind expects, so a wrong pairing fails with ClassCastException on the first
 * callback. Kind 1 keeps a Transition's runningAnimators set in step with an AnimatorList, kind 2
 * relays start, cancel and end, and kind 0 and the default act only on end.
 */
package evdarix.milibrisreader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

/**
 * One listener for four behaviours keyed by kind. 0 settles a ViewGroup, 1 tracks animators on a
 * Transition, 2 forwards to an AnimationHandler, and other kinds restore a view.
 */
public final class AnimatorCallback extends AnimatorListenerAdapter {

    public final Object source;
    public final Object target;
    public final int kind;

    /**
     * Parameters arrive as kind, target, source, which is the reverse of the field order, so
     * callers must pass the target second.
     */
    public AnimatorCallback(int kind, Object target, Object source) {
        super();
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    /**
     * Kind 1: source is the Transition and target the AnimatorList.
     */
    public AnimatorCallback(Transition transitionManager2, AnimatorList animatorList) {
        super();
        this.kind = 1;
        this.source = transitionManager2;
        this.target = animatorList;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.kind) {
            case 2:
                AnimationHandler animationHandler = (AnimationHandler) this.target;
                animationHandler.onCancel();
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                super.onAnimationEnd(animation);
                ViewGroup viewGroup = (ViewGroup) this.target;
                Application app = (Application) this.source;
                // Settles the group back to no offset and full opacity over the system long
                // animation time; setListener(null) clears any listener left on the view's shared
                // property animator, so this settle run does not report back to one.
                viewGroup.animate().translationX(0.0f).translationY(0.0f).alpha(1.0f).setDuration(app.getResources().getInteger(android.R.integer.config_longAnimTime)).setListener(null);
                break;
            case 1:
                AnimatorList animatorList = (AnimatorList) this.target;
                animatorList.remove(animation);
                ((Transition) this.source).runningAnimators.remove(animation);
                break;
            case 2:
                AnimationHandler animationHandler = (AnimationHandler) this.target;
                animationHandler.onEnd((View) this.source);
                break;
            default:
                AlphaHolder alphaHolder = (AlphaHolder) this.target;
                alphaHolder.holder.setAlpha(1.0f);
                ViewRestorer.restore((View) this.source);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.kind) {
            case 1:
                ((Transition) this.source).runningAnimators.add(animation);
                break;
            case 2:
                AnimationHandler animationHandler = (AnimationHandler) this.target;
                animationHandler.onStart();
                break;
            // Every kind other than 1 and 2 falls through to the adapter's empty default here.
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
