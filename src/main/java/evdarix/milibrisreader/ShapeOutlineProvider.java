/*
 * Supplies a view's outline from the shape appearance of a ShapeableImageView, so shadows and
 * clipping follow the shaped corners rather than a plain rectangle. The outline covers the view's
 * area inside its padding. When the view has no shape model, the outline is left untouched.
 */
package evdarix.milibrisreader;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final Rect outlineRect = new Rect();
    public final ShapeableImageView shapeView;
    private MaterialShapeDrawable shadowDrawable;

    public ShapeOutlineProvider(ShapeableImageView shapeableImageView) {
        this.shapeView = shapeableImageView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        ShapeableImageView shapeableImageView = this.shapeView;
        if (shapeableImageView.getShapeAppearanceModel() != null) {
            // Built once, from the model present on the first call, and reused on later calls.
            if (shadowDrawable == null) {
                shadowDrawable = new MaterialShapeDrawable(shapeableImageView.getShapeAppearanceModel());
            }
            // Takes the area inside the padding. For example, a 100x60 view with padding 8 on
            // every side gives 8,8 to 92,52.
            RectF rectF = new RectF(view.getPaddingLeft(), view.getPaddingTop(),
                    view.getWidth() - view.getPaddingRight(), view.getHeight() - view.getPaddingBottom());
            Rect rect = this.outlineRect;
            // Rounds the float bounds into the reused integer outlineRect before they are set on
            // the drawable.
            rectF.round(rect);
            shadowDrawable.setBounds(rect);
            shadowDrawable.getOutline(outline);
        }
    }
}
