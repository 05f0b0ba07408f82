/*
 * Drawable constant state whose behaviour is chosen by an integer type. Type 0 wraps a platform
 * ConstantState: each newDrawable call builds a fresh drawable from it, places it inside a new
 * WrappedDrawable and hooks the inner drawable's callback to the wrapper. Type 1 holds a
 * SharedDrawable and hands back that same instance every time. Other types build a
 * ConstantStateDrawable over this state. Changing configurations and theme support come from the
 * wrapped state for type 0, and are 0 or the superclass default otherwise.
 */
package evdarix.milibrisreader;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableStateWrapper extends Drawable.ConstantState {
    /**
     * type must match what constantState holds: type 0 needs a Drawable.ConstantState, or the
     * casts below throw ClassCastException.
     */
    public DrawableStateWrapper(Object constantState, int type) {
        this.type = type;
        this.constantState = constantState;
    }

    public final Object constantState;

    public final int type;

    /**
     * Shortcut for type 1, whose newDrawable calls return this container itself rather than a
     * copy.
     */
    public DrawableStateWrapper(SharedDrawable drawableContainer) {
        this.type = 1;
        this.constantState = drawableContainer;
    }

    final public Drawable newDrawable() {
        Object constantState = this.constantState;
        switch (this.type) {
            case 0:
                // The wrapper starts empty, then gets the inner drawable, whose callback is set to
                // the wrapper's so that invalidation and scheduling requests from the inner
                // drawable reach the wrapper.
                WrappedDrawable wrapper = new WrappedDrawable((Drawable) null);
                Drawable newDrawable = ((Drawable.ConstantState) constantState).newDrawable();
                wrapper.drawable = newDrawable;
                newDrawable.setCallback(wrapper.callback);
                return wrapper;
            case 1:
                // Every call returns the same instance, so all users share its state.
                return (SharedDrawable) constantState;
            default:
                return new ConstantStateDrawable(this);
        }
    }

    @Override
    final public int getChangingConfigurations() {
        switch (this.type) {
            case 0:
                return ((Drawable.ConstantState) this.constantState).getChangingConfigurations();
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        int i = this.type;
        Object obj = this.constantState;
        switch (i) {
            case 0:
                WrappedDrawable wrapper = new WrappedDrawable((Drawable) null);
                Drawable newDrawable = ((Drawable.ConstantState) obj).newDrawable(resources);
                wrapper.drawable = newDrawable;
                newDrawable.setCallback(wrapper.callback);
                return wrapper;
            case 2:
                return new ConstantStateDrawable(this);
            default:
                // The platform default calls newDrawable(), so type 1 still yields the shared
                // instance and types above 2 yield a ConstantStateDrawable.
                return super.newDrawable(resources);
        }
    }

    @Override
    public Drawable newDrawable(Resources resources, Resources.Theme theme) {
        int i = this.type;
        Object obj = this.constantState;
        switch (i) {
            case 0:
                WrappedDrawable wrapper = new WrappedDrawable((Drawable) null);
                Drawable newDrawable = ((Drawable.ConstantState) obj).newDrawable(resources, theme);
                wrapper.drawable = newDrawable;
                newDrawable.setCallback(wrapper.callback);
                return wrapper;
            default:
                // The platform default delegates to newDrawable(resources), so non-zero types
                // ignore the theme.
                return super.newDrawable(resources, theme);
        }
    }

    @Override
    public boolean canApplyTheme() {
        switch (this.type) {
            case 0:
                return ((Drawable.ConstantState) this.constantState).canApplyTheme();
            default:
                return super.canApplyTheme();
        }
    }
}
