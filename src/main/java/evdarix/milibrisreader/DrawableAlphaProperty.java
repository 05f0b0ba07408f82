/*
 * Alpha property for drawables that keeps its value in a shared FloatHolder, so the drawable
 * passed in is never read or changed.
 */
package evdarix.milibrisreader;

import android.graphics.drawable.Drawable;

public final class DrawableAlphaProperty extends DrawableProperty {

    public final FloatHolder alphaHolder;

    public DrawableAlphaProperty(FloatHolder alphaHolder) {
        this.alphaHolder = alphaHolder;
    }

    @Override
    public final float getAlpha(Drawable drawable) {
        return this.alphaHolder.value;
    }

    @Override
    public final void setAlpha(Drawable drawable, float alpha) {
        this.alphaHolder.value = alpha;
    }
}
