/*
 * Scales its drawable to cover the view, centered horizontally and pinned to the top edge, through
 * an image matrix that is recomputed whenever the frame changes or a new image is set.
 */
package fr.fentefen.lefigarov3.ui.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopAlignedImageView extends ImageView {
  /**
   * Set on the first frame change; before that, width and height are not yet meaningful, so matrix
   * updates are skipped.
   */
  public boolean laidOut = false;

  public final Matrix imageMatrix = new Matrix();

  public TopAlignedImageView(Context context) {
    this(context, null, 0);
  }

  public TopAlignedImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TopAlignedImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Example: a 200x100 drawable in a 300x300 view scales by max(3, 1.5) = 3. Shifting left by 100
   * and then scaling makes it span -300..300, and moving right by 150 gives -150..450, so 150
   * pixels are cropped on each side while the top stays at 0.
   */
  public final void updateImageMatrix(int width, int height) {
    if (!laidOut) {
      // View not laid out yet, will update imageMatrix when we're laid out
      return;
    }

    Drawable drawable = getDrawable();
    if (drawable == null) {
      return;
    }

    final int iwidth = drawable.getIntrinsicWidth();
    final int iheight = drawable.getIntrinsicHeight();
    final float scale = Math.max((float) height / (float) iheight, (float) width / (float) iwidth);
    final float dx = -iwidth / 2.0f;
    final float dy = 0;

    imageMatrix.setTranslate(dx, dy);
    imageMatrix.postScale(scale, scale, 0f, 0f);
    imageMatrix.postTranslate((width / 2.0f), 0f);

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
