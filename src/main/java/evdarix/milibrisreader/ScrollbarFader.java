package evdarix.milibrisreader;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Fades a fast-scroll bar in and out. {@link #animationState}: 0 hidden, 1 fading in, 2 shown,
 * 3 fading out. The animator's value is the bar's alpha.
 */
public final class ScrollbarFader {
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_FADING_IN = 1;
    public static final int STATE_SHOWN = 2;
    public static final int STATE_FADING_OUT = 3;

    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
    public int animationState = STATE_HIDDEN;

    public ScrollbarFader(View scrollbar) {
        fadeAnimator.addUpdateListener(animation -> {
            scrollbar.setAlpha((Float) animation.getAnimatedValue());
            scrollbar.invalidate();
        });
    }
}
