/*
 * Shared constant state for a shape background drawable. It holds the shape model, paints, colors,
 * tint mode, padding, transform and shadow settings. Drawables created from it all point at this
 * one state object, and the copy constructor makes an independent state for a drawable whose
 * settings must be able to diverge.
 */
package evdarix.milibrisreader;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ShapeDrawableState extends Drawable.ConstantState {
    public ShapeModel shape;

    public StrokeStateSpec strokeState;
    public FillPaintSpec fillPaint = null;
    public ColorStateList fillColor = null;
    public ColorStateList strokeColor = null;
    public ColorStateList textColor = null;
    /**
     * Default tint mode SRC_IN applies the tint only where the drawable already has pixels.
     */
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public Rect padding = null;
    public float elevation = 0.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * Alpha uses the 0 to 255 range and starts fully opaque.
     */
    public int alpha = 255;
    public float translationX = 0.0f;
    public float translationY = 0.0f;
    public int shadowColor = 0;
    public int shadowRadius = 0;

    public Paint.Style style = Paint.Style.FILL_AND_STROKE;

    /**
     * Fresh state for a model: the stroke state starts null and every other field keeps its
     * declared default.
     */
    public ShapeDrawableState(ShapeModel shape) {
        this.shape = shape;
        this.strokeState = null;
    }

    /**
     * Every field is copied by reference except padding, which gets a new Rect so that padding
     * changes on the copy leave the source state alone; the shape model and color lists stay
     * shared.
     */
    public ShapeDrawableState(ShapeDrawableState shapeDrawableState) {
        this.shape = shapeDrawableState.shape;
        this.fillPaint = shapeDrawableState.fillPaint;
        this.strokeState = shapeDrawableState.strokeState;
        this.elevation = shapeDrawableState.elevation;
        this.fillColor = shapeDrawableState.fillColor;
        this.strokeColor = shapeDrawableState.strokeColor;
        this.tintMode = shapeDrawableState.tintMode;
        this.textColor = shapeDrawableState.textColor;
        this.alpha = shapeDrawableState.alpha;
        this.scaleX = shapeDrawableState.scaleX;
        this.shadowRadius = shapeDrawableState.shadowRadius;
        this.scaleY = shapeDrawableState.scaleY;
        this.translationX = shapeDrawableState.translationX;
        this.translationY = shapeDrawableState.translationY;
        this.shadowColor = shapeDrawableState.shadowColor;
        this.style = shapeDrawableState.style;
        // A null padding in the source leaves this copy's padding at its null default.
        if (shapeDrawableState.padding != null) {
            this.padding = new Rect(shapeDrawableState.padding);
        }
    }

    /**
     * Returning 0 declares no configuration-dependent properties for the framework to track.
     */
    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public Drawable newDrawable() {
        ShapeBackgroundDrawable drawable = new ShapeBackgroundDrawable(this);
        drawable.pathDirty = true;
        drawable.strokePathDirty = true;
        return drawable;
    }
}
