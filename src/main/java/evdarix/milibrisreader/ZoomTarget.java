package evdarix.milibrisreader;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.evdarix.onereader.data.product.Box;

import kotlin.jvm.functions.Function1;

/**
 * Pinch, pan and double-tap zoom of a reader page image. The image is fitted in the view by a base
 * matrix; the user's zoom and pan are kept in {@link #matrix}, applied on top of it.
 */
public final class ZoomTarget implements View.OnTouchListener, View.OnLayoutChangeListener {
    /** Told of a tap on the page that hit no box. */
    public interface TapSink {
        void complete();
    }

    private static final int ZOOM_DURATION = 200;

    private final ImageView view;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /** The user's zoom and pan. */
    public final Matrix matrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public float minScale = 1.0f;
    public float doubleTapScale = 1.75f;
    public float maxScale = 3.0f;
    /** Scale a double tap returns to. */
    public float fitScale = 1.0f;
    /** Room left around the content at its edges. */
    public float paddingX;
    public float paddingY;
    /** Position of the fitted content in the view. */
    public float offsetX;
    public float offsetY;
    /** Edges of the fitted content, the right and bottom ones relative to the view's size. */
    public float boundsLeft;
    public float boundsTop;
    public float boundsRight;
    public float boundsBottom;
    public Function1<Box, ?> boxTapListener;
    public TapSink sink;
    public ZoomDragListener dragListener;
    public ScaleChangeListener scaleListener;
    /** The box the last zoom was aimed at, null for a plain zoom. */
    public BoxItem zoomedBox;
    private boolean dragging;
    private boolean animating;
    private float lastX;
    private float lastY;
    /** The drawable the base matrix was last fitted to. */
    private Drawable fittedDrawable;

    public ZoomTarget(ImageView view) {
        this.view = view;
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener(this);
        // A new image is fitted before it is first drawn.
        view.getViewTreeObserver().addOnPreDrawListener(() -> {
            if (view.getDrawable() != this.fittedDrawable) {
                updateBaseMatrix();
            }
            return true;
        });
        this.gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener());
        this.gestureDetector.setOnDoubleTapListener(new TapGestureListener(this, 1));
        this.scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                if ((scale < maxScale || factor < 1f) && (scale > minScale || factor > 1f)) {
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                    if (scaleListener != null) {
                        scaleListener.a();
                    }
                }
                return true;
            }
        });
        updateBaseMatrix();
    }

    public ImageView getView() {
        return this.view;
    }

    public ImageView imageView() {
        return this.view;
    }

    public float getScale() {
        return (float) Math.sqrt(Math.pow(getValue(Matrix.MSCALE_X), 2) + Math.pow(getValue(Matrix.MSKEW_Y), 2));
    }

    /** The matrix the image is drawn with: the fit, then the user's zoom and pan. */
    public Matrix drawMatrix() {
        this.drawMatrix.set(this.baseMatrix);
        this.drawMatrix.postConcat(this.matrix);
        return this.drawMatrix;
    }

    public Matrix getDrawMatrix() {
        return drawMatrix();
    }

    /** True while the image is being dragged, pinched or animated. */
    public boolean isMatrixChanging() {
        return this.dragging || this.animating || this.scaleDetector.isInProgress();
    }

    /** The image's rectangle on screen, null without a drawable. */
    public RectF getContentRect() {
        return getDisplayRect(drawMatrix());
    }

    public void applyDisplayMatrix(Matrix matrix) {
        this.view.setImageMatrix(matrix);
        this.view.invalidate();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            updateBaseMatrix();
        }
    }

    /**
     * Zooms to scale around the focus point, animated or at once. box, when given, is the box the
     * zoom aims at and relativeY where in its height the tap was.
     */
    public void zoomTo(float scale, float focusX, float focusY, boolean animate, BoxItem box, Float relativeY) {
        if (scale < this.minScale || scale > this.maxScale) {
            throw new IllegalArgumentException("Scale must be within the range of minScale and maxScale");
        }
        this.zoomedBox = box;
        if (animate) {
            this.view.post(new AnimatedZoom(getScale(), scale, focusX, focusY));
        } else {
            this.matrix.setScale(scale, scale, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.view.getDrawable() == null) {
            return false;
        }
        this.scaleDetector.onTouchEvent(event);
        this.gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                this.lastX = event.getX();
                this.lastY = event.getY();
                this.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float dx = event.getX() - this.lastX;
                    float dy = event.getY() - this.lastY;
                    this.dragging = true;
                    this.matrix.postTranslate(dx, dy);
                    checkAndDisplayMatrix();
                    RectF rect = getContentRect();
                    // At the page's edge the parent may take over the drag (page swipes).
                    if (rect != null && (rect.left >= -1f || rect.right <= v.getWidth() + 1f)) {
                        v.getParent().requestDisallowInterceptTouchEvent(getScale() > this.minScale && Math.abs(dy) > Math.abs(dx));
                    }
                    if (this.dragListener != null) {
                        this.dragListener.onDrag(dx, dy);
                    }
                }
                this.lastX = event.getX();
                this.lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.dragging = false;
                if (getScale() < this.minScale) {
                    RectF rect = getContentRect();
                    if (rect != null) {
                        this.view.post(new AnimatedZoom(getScale(), this.minScale, rect.centerX(), rect.centerY()));
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateBaseMatrix();
        }
    }

    private float getValue(int index) {
        this.matrix.getValues(this.matrixValues);
        return this.matrixValues[index];
    }

    private RectF getDisplayRect(Matrix m) {
        Drawable d = this.view.getDrawable();
        if (d == null) {
            return null;
        }
        this.displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(this.displayRect);
        return this.displayRect;
    }

    private void checkAndDisplayMatrix() {
        if (checkMatrixBounds()) {
            applyDisplayMatrix(drawMatrix());
        }
    }

    /** Keeps the content inside the view (plus padding), centring it where it is smaller. */
    private boolean checkMatrixBounds() {
        RectF rect = getDisplayRect(drawMatrix());
        if (rect == null) {
            return false;
        }
        float viewWidth = this.view.getWidth() - this.view.getPaddingLeft() - this.view.getPaddingRight();
        float viewHeight = this.view.getHeight() - this.view.getPaddingTop() - this.view.getPaddingBottom();
        this.matrix.postTranslate(correction(rect.left, rect.right, viewWidth, this.paddingX), correction(rect.top, rect.bottom, viewHeight, this.paddingY));
        return true;
    }

    private static float correction(float start, float end, float viewSize, float padding) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        }
        if (start > padding) {
            return padding - start;
        }
        if (end < viewSize - padding) {
            return viewSize - padding - end;
        }
        return 0f;
    }

    /** Fits the drawable in the view for the scale type and resets the user's zoom. */
    private void updateBaseMatrix() {
        Drawable d = this.view.getDrawable();
        this.fittedDrawable = d;
        if (d == null) {
            return;
        }
        float viewWidth = this.view.getWidth() - this.view.getPaddingLeft() - this.view.getPaddingRight();
        float viewHeight = this.view.getHeight() - this.view.getPaddingTop() - this.view.getPaddingBottom();
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        this.baseMatrix.reset();
        switch (this.scaleType) {
            case FIT_START:
                this.baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                this.baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                break;
            case FIT_XY:
                this.baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                break;
            default:
                this.baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                break;
        }
        this.baseMatrix.mapRect(src);
        this.offsetX = src.left;
        this.offsetY = src.top;
        this.boundsLeft = src.left;
        this.boundsTop = src.top;
        this.boundsRight = src.right - viewWidth;
        this.boundsBottom = src.bottom - viewHeight;
        this.matrix.reset();
        checkAndDisplayMatrix();
    }

    /** Animates the scale from one value to another around a focus point, a frame at a time. */
    private final class AnimatedZoom implements Runnable {
        private final long startTime = System.currentTimeMillis();
        private final float zoomStart;
        private final float zoomEnd;
        private final float focusX;
        private final float focusY;
        private final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

        AnimatedZoom(float zoomStart, float zoomEnd, float focusX, float focusY) {
            this.zoomStart = zoomStart;
            this.zoomEnd = zoomEnd;
            this.focusX = focusX;
            this.focusY = focusY;
            animating = true;
        }

        @Override
        public void run() {
            float t = Math.min(1f, (System.currentTimeMillis() - this.startTime) / (float) ZOOM_DURATION);
            float scale = this.zoomStart + this.interpolator.getInterpolation(t) * (this.zoomEnd - this.zoomStart);
            float factor = scale / getScale();
            matrix.postScale(factor, factor, this.focusX, this.focusY);
            checkAndDisplayMatrix();
            if (t < 1f) {
                view.postOnAnimation(this);
            } else {
                animating = false;
                view.invalidate();
            }
        }
    }
}
