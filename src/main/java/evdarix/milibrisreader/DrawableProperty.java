package evdarix.milibrisreader;

import android.graphics.drawable.Drawable;
import android.util.Property;

/** The alpha of a drawable as an animatable property. */
public abstract class DrawableProperty extends Property<Drawable, Float> {
    public DrawableProperty() {
        super(Float.class, "alpha");
    }

    public abstract float getAlpha(Drawable drawable);

    public abstract void setAlpha(Drawable drawable, float alpha);

    @Override
    public Float get(Drawable drawable) {
        return getAlpha(drawable);
    }

    @Override
    public void set(Drawable drawable, Float value) {
        setAlpha(drawable, value);
    }
}
