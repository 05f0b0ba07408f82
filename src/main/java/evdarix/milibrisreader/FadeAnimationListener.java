/*
 * Runs the two ends of a caption cross-fade on a CaptionController. At start, the incoming view is
 * made visible but fully transparent. At end, the controller records the final caption state and
 * drops its animator reference, the outgoing view is hidden, and the incoming view is reset to
 * full opacity with no offset. A null view is skipped.
 */
package evdarix.milibrisreader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class FadeAnimationListener extends AnimatorListenerAdapter {
    public final CaptionController owner;
    public final int finalState;
    public final TextView hiddenView;
    public final int mode;
    public final TextView shownView;

    public FadeAnimationListener(CaptionController owner, int finalState, TextView hiddenView, int mode, TextView shownView) {
        this.owner = owner;
        this.finalState = finalState;
        this.hiddenView = hiddenView;
        this.mode = mode;
        this.shownView = shownView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.captionDisplayed = this.finalState;
        this.owner.captionAnimator = null;
        View hidden = this.hiddenView;
        if (hidden != null) {
            hidden.setVisibility(View.INVISIBLE);
            // Mode 1 also clears the controller's error text once the outgoing view is hidden.
            if (this.mode == 1) {
                TextView textView = this.owner.errorView;
                if (textView != null) {
                    textView.setText((CharSequence) null);
                }
            }
        }
        View shown = this.shownView;
        if (shown != null) {
            shown.setTranslationY(0.0f);
            shown.setAlpha(1.0f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        View shown = this.shownView;
        if (shown != null) {
            shown.setVisibility(View.VISIBLE);
            shown.setAlpha(0.0f);
        }
    }
}
