package fr.fentefen.lefigarov3.ui.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A custom ImageView that can position the "center" of the image at a specific focal point.
 * This is useful for keeping important content of an image visible when it's cropped by
 * special view layouts.
 */
public class FocusPointImageView extends ImageView {
  public float focusX = 0.5f;
  public float focusY = 0.5f;
  public boolean laidOut = false;

  /**
   * Reused for every update to avoid allocating a Matrix per layout.
   */
  public final Matrix imageMatrix = new Matrix();

  public FocusPointImageView(Context context) {
    this(context, null, 0);
  }

  public FocusPointImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FocusPointImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Set the focal point relative to displayed image dimensions.
   *
   * @param focusX The x location of the focal point as a fraction of image width from 0.0 to 1.0
   * @param focusY The y location of the focal point as a fraction of image height from 0.0 to 1.0
   */
  public final void setFocusPoint(float focusX, float focusY) {
    // Out-of-range values are ignored and the previous focal point is kept.
    if (focusX < 0f || focusX > 1f || focusY < 0f || focusY > 1f) {
      return;
    }
    this.focusX = focusX;
    this.focusY = focusY;
    updateImageMatrix(getWidth(), getHeight());
  }

  public final void updateImageMatrix(int width, int height) {
    if (!laidOut) {
      // View not laid out yet, will update imageMatrix when we're laid out
      return;
    }

    Drawable drawable = getDrawable();
    if (drawable == null) {
      return;
    }

    int iwidth = drawable.getIntrinsicWidth();
    int iheight = drawable.getIntrinsicHeight();
    // The larger ratio makes the image cover the whole view, so one dimension overflows and is
    // cropped. Example: a 400x300 view and a 200x200 image give scale 2, so 100px is cropped
    // vertically.
    float scale = Math.max((float) height / (float) iheight, (float) width / (float) iwidth);
    float dx = -focusX * iwidth;
    float dy = -focusY * iheight;

    // The order matters. The focal point moves to the origin, the image is scaled about the
    // origin, then the point moves to the same fractions of the view. It ends at (width * focusX,
    // height * focusY).
    imageMatrix.setTranslate(dx, dy);
    imageMatrix.postScale(scale, scale, 0f, 0f);
    imageMatrix.postTranslate(width * focusX, height * focusY);

    setImageMatrix(imageMatrix);
  }

  @Override
  public final boolean setFrame(int l, int t, int r, int b) {
    boolean changed = super.setFrame(l, t, r, b);
    if (changed) {
      laidOut = true;
      updateImageMatrix(r - l, b - t);
    }
    return changed;
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    updateImageMatrix(getWidth(), getHeight());
  }

  @Override
  public void setImageResource(int resId) {
    super.setImageResource(resId);
    updateImageMatrix(getWidth(), getHeight());
  }

  @Override
  public void setImageURI(Uri uri) {
    super.setImageURI(uri);
    updateImageMatrix(getWidth(), getHeight());
  }
}
