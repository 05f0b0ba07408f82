package evdarix.milibrisreader;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zooms and pans the picture of an image view through its image matrix: the picture first fits
 * the view, and the reader's own zoom and moves are applied on top. A double tap steps from the
 * fitted size to {@link #minScale}, then to {@link #maxScale}, then back; a pinch zooms and a drag
 * moves the picture.
 */
public final class ImageZoomController implements View.OnTouchListener {
    private static final long ZOOM_DURATION_MS = 200L;

    public final ImageView imageView;
    public final View view;
    /** The reader's zoom and moves, applied after the fitting. */
    public final Matrix matrix = new Matrix();
    /** Where the picture is drawn in the view once laid out. */
    public final RectF contentRect = new RectF();
    public float fitScale = 1.0f;
    public float minScale = 1.75f;
    public float maxScale = 3.0f;
    public View.OnClickListener clickListener;
    public ClickCallback clickCallback;
    public LongPressListener longPressListener;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public ImageZoomController(ImageView imageView) {
        this.imageView = imageView;
        this.view = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        this.gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent first, MotionEvent current, float distanceX, float distanceY) {
                ImageZoomController.this.matrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        this.gestureDetector.setOnDoubleTapListener(new TapGestureListener(this, 0));
        ZoomListener zoom = new CodedWriter(this, 0);
        this.scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom.zoomAt(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean scaled = this.scaleDetector.onTouchEvent(event);
        return this.gestureDetector.onTouchEvent(event) || scaled;
    }

    /** The current zoom, 1 when the picture just fits the view. */
    public float getScale() {
        this.matrix.getValues(this.values);
        return (float) Math.sqrt(this.values[Matrix.MSCALE_X] * this.values[Matrix.MSCALE_X]
                + this.values[Matrix.MSKEW_Y] * this.values[Matrix.MSKEW_Y]);
    }

    /** Zooms to the scale around the given point of the view, gradually when animated. */
    public void zoomTo(float scale, float focusX, float focusY, boolean animate) {
        if (!animate) {
            float factor = scale / getScale();
            this.matrix.postScale(factor, factor, focusX, focusY);
            applyMatrix();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration(ZOOM_DURATION_MS);
        animator.addUpdateListener(a -> zoomTo((Float) a.getAnimatedValue(), focusX, focusY, false));
        animator.start();
    }

    /** Fits the picture to the view again and records where it is drawn. */
    public void layoutImage() {
        Drawable drawable = this.imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        RectF picture = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF frame = new RectF(0, 0, this.imageView.getWidth() - this.imageView.getPaddingLeft() - this.imageView.getPaddingRight(),
                this.imageView.getHeight() - this.imageView.getPaddingTop() - this.imageView.getPaddingBottom());
        this.baseMatrix.setRectToRect(picture, frame, Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /** The fitting followed by the reader's zoom and moves. */
    public Matrix getDrawMatrix() {
        this.drawMatrix.set(this.baseMatrix);
        this.drawMatrix.postConcat(this.matrix);
        return this.drawMatrix;
    }

    /** Shows the picture with the current matrices. */
    public void applyMatrix() {
        Matrix current = getDrawMatrix();
        Drawable drawable = this.imageView.getDrawable();
        if (drawable != null) {
            this.contentRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            current.mapRect(this.contentRect);
        }
        this.imageView.setImageMatrix(current);
    }

    /** Told of a tap on the picture itself. */
    public interface ClickCallback {
        void click();
    }

    /** Told of a tap outside the picture. */
    public interface LongPressListener {
        void onLongPress();
    }
}
