/*
 * Keeps overlayView in sceneRoot's overlay while a transition runs, and tags transitionView with
 * it under save_overlay_view. Pause detaches the overlay view and resume reattaches it. Cancelling
 * only detaches this listener from the transition, while ending clears the tag and removes the
 * view.
 */
package evdarix.milibrisreader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import fr.fentefen.lefigarov3.R;

public final class OverlayTransitionListener extends AnimatorListenerAdapter implements OutputChannel {
    public final VisibilityTransition animator;
    /**
     * True while the overlay view is added; removeOverlay clears it, so retry removes the view at
     * most once per attach.
     */
    public boolean overlayAttached = true;
    public final ViewGroup sceneRoot;
    public final View transitionView;
    public final View overlayView;

    public OverlayTransitionListener(VisibilityTransition animator, ViewGroup sceneRoot, View overlayView, View transitionView) {
        this.animator = animator;
        this.sceneRoot = sceneRoot;
        this.overlayView = overlayView;
        this.transitionView = transitionView;
    }

    /**
     * flush, enqueue and close need no action here.
     */
    @Override
    public final void flush() {
    }

    @Override
    public final void enqueue(Transition transition) {
    }

    @Override
    public final void close() {
    }

    @Override
    public final void cancel(Transition transition) {
        transition.removeListener(this);
    }

    @Override
    public final void retry(Transition transition) {
        if (this.overlayAttached) {
            removeOverlay();
        }
    }

    public final void removeOverlay() {
        this.transitionView.setTag(R.id.save_overlay_view, null);
        this.sceneRoot.getOverlay().remove(this.overlayView);
        this.overlayAttached = false;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animator) {
        removeOverlay();
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationPause(Animator animator) {
        this.sceneRoot.getOverlay().remove(this.overlayView);
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationResume(Animator animator) {
        // A view with no parent is re-added; if something else already holds it, the animator is
        // cancelled instead of adding it twice.
        if (this.overlayView.getParent() == null) {
            this.sceneRoot.getOverlay().add(this.overlayView);
        } else {
            this.animator.cancel();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean z) {
        // Only a true flag attaches the view and sets the tag; onAnimationEnd with the flag false
        // removes them again.
        if (z) {
            this.transitionView.setTag(R.id.save_overlay_view, this.overlayView);
            this.sceneRoot.getOverlay().add(this.overlayView);
            this.overlayAttached = true;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean z) {
        if (!z) {
            removeOverlay();
        }
    }
}
