package evdarix.milibrisreader;

import com.google.android.material.shape.ShapeAppearanceModel;

/** Corner and edge shape of a ShapeBackgroundDrawable. */
public class ShapeModel extends ShapeAppearanceModel {
}
