// Stand-in for PanoramaImageView (com.gjiazhe:PanoramaImageView, not served by the registry): shows a wide picture
// at full view height and pans across it as the device turns.
package com.gjiazhe.panoramaimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Image view whose picture fills the height; the part wider than the view is scrolled by the gyroscope. */
public class PanoramaImageView extends ImageView {
    private final Matrix panMatrix = new Matrix();
    private float progress;

    public PanoramaImageView(Context context) {
        this(context, null);
    }

    public PanoramaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
    }

    public void setGyroscopeObserver(GyroscopeObserver observer) {
        if (observer != null) {
            observer.addPanoramaImageView(this);
        }
    }

    /** progress -1 shows the picture's left edge, 1 its right edge, 0 its centre. */
    public void updateProgress(float progress) {
        this.progress = progress;
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's own constructor sets a drawable from XML before this view's fields exist.
        if (panMatrix != null) {
            updateMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float scale = Math.max((float) viewHeight / drawable.getIntrinsicHeight(),
                (float) viewWidth / drawable.getIntrinsicWidth());
        float extra = drawable.getIntrinsicWidth() * scale - viewWidth;
        float top = (viewHeight - drawable.getIntrinsicHeight() * scale) / 2f;
        panMatrix.setScale(scale, scale);
        panMatrix.postTranslate(-extra / 2f * (1f + progress), top);
        setImageMatrix(panMatrix);
    }
}
