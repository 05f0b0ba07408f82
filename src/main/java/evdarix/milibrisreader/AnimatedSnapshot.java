package evdarix.milibrisreader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Interpolator;

/**
 * A bitmap of a list row drawn over the list while it animates: it fades from startAlpha to
 * opaque and slides from its recorded place by startY pixels over duration.
 */
public final class AnimatedSnapshot {
    public final BitmapDrawable drawable;
    public final Rect bounds;
    public float startAlpha = 1.0f;
    public int startY;
    public long duration;
    public Interpolator interpolator;
    public Runnable endListener;
    private long startTime = -1;

    public AnimatedSnapshot(BitmapDrawable drawable, Rect bounds) {
        this.drawable = drawable;
        this.bounds = bounds;
    }

    /** Draws the snapshot as it stands at the time; false once its animation has ended. */
    public boolean draw(Canvas canvas, long now) {
        if (bounds == null) {
            return false;
        }
        if (startTime < 0) {
            startTime = now;
        }
        float fraction = duration > 0 ? Math.min(1.0f, (now - startTime) / (float) duration) : 1.0f;
        float progress = interpolator != null ? interpolator.getInterpolation(fraction) : fraction;
        int offset = Math.round(startY * progress);
        drawable.setBounds(bounds.left, bounds.top + offset, bounds.right, bounds.bottom + offset);
        drawable.setAlpha(Math.round(255 * (startAlpha + (1.0f - startAlpha) * progress)));
        drawable.draw(canvas);
        return fraction < 1.0f;
    }
}
