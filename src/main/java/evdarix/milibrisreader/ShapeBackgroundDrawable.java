package evdarix.milibrisreader;

import com.google.android.material.shape.MaterialShapeDrawable;

/** Shape drawable built from a ShapeDrawableState; draws through the material shape drawable. */
public class ShapeBackgroundDrawable extends MaterialShapeDrawable {
    public final ShapeDrawableState state;
    public boolean pathDirty;
    public boolean strokePathDirty;

    public ShapeBackgroundDrawable(ShapeDrawableState state) {
        super(state.shape != null ? state.shape : new ShapeModel());
        this.state = state;
        setFillColor(state.fillColor);
        setStrokeColor(state.strokeColor);
        setTintMode(state.tintMode);
        setAlpha(state.alpha);
        setElevation(state.elevation);
        setPaintStyle(state.style);
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
