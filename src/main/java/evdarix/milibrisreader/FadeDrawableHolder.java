package evdarix.milibrisreader;

import android.graphics.drawable.Drawable;

/** A drawable being faded in or out, with the alpha (0 to 1) it was last given. */
public final class FadeDrawableHolder {
    public final Drawable drawable;
    public float currentAlpha = 1f;

    public FadeDrawableHolder(Drawable drawable) {
        this.drawable = drawable;
    }
}
