package evdarix.milibrisreader;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * The views of a player's control bar that are laid out and animated together: the container,
 * the centre title, the time and overflow views, the bottom bar and the extra controls that
 * slide in when the overflow opens ({@link #r} shows them, {@link #s} hides them).
 */
public final class AnimatedViewHolder {
    public final View container;
    public View titleView;
    public View leadingView;
    public View trailingView;
    public View primaryView;
    public View secondaryView;
    public View tertiaryView;
    public View quaternaryView;
    public boolean collapsed;
    public ValueAnimator r;
    public ValueAnimator s;
    public Runnable hideAction;
    public long showTimeoutMs;

    public AnimatedViewHolder(View container) {
        this.container = container;
    }

    /** Width of a view with its horizontal margins, or 0 for none. */
    public static int measureWidth(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            width += margins.leftMargin + margins.rightMargin;
        }
        return width;
    }

    /** Restarts the wait after which the controls hide themselves. */
    public void g() {
        if (hideAction == null) {
            return;
        }
        container.removeCallbacks(hideAction);
        if (showTimeoutMs > 0) {
            container.postDelayed(hideAction, showTimeoutMs);
        }
    }

    /** Moves the overflow animation to the given fraction: extra controls slide in, the rest fades. */
    public void applyAnimatedValue(Float value) {
        float fraction = value;
        if (tertiaryView != null) {
            tertiaryView.setTranslationX((int) (tertiaryView.getWidth() * (1 - fraction)));
        }
        if (leadingView != null) {
            leadingView.setAlpha(1 - fraction);
        }
        if (trailingView != null) {
            trailingView.setAlpha(1 - fraction);
        }
    }
}
