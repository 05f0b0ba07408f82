package evdarix.milibrisreader;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A blank drawable made from a {@link DrawableStateWrapper}; it keeps that state so copies of it
 * come from the same state.
 */
public class ConstantStateDrawable extends Drawable {
    public final DrawableStateWrapper state;

    public ConstantStateDrawable(DrawableStateWrapper state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        // Blank: the state carries no picture.
    }

    @Override
    public void setAlpha(int alpha) {
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return state;
    }
}
