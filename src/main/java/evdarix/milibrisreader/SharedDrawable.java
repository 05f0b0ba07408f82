package evdarix.milibrisreader;

import android.graphics.drawable.Drawable;

/**
 * A drawable shared by every user: its constant state hands out this same drawable.
 */
public abstract class SharedDrawable extends Drawable {
    @Override
    public Drawable.ConstantState getConstantState() {
        return new DrawableStateWrapper(this);
    }
}
