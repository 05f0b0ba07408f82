/*
 * Handles double taps and confirmed single taps for one of two owners, chosen by type: 0 treats
 * the owner as an ImageZoomController, and any other value treats it as a ZoomTarget. For the
 * controller, a double tap steps the scale through minScale, maxScale and fitScale. A single tap
 * maps the drawable's bounds to the screen and fires the click or long-press callbacks. For a
 * ZoomTarget at scale 1 showing a PdfZoomView, a double tap asks the view's first BoxZoomRenderer
 * for the box under the finger and zooms to fit its width; otherwise it toggles between
 * doubleTapScale and fitScale. A single tap on the content can hand a non-article box to
 * boxTapListener; otherwise it completes sink.
 */
package evdarix.milibrisreader;

import kotlin.collections.CollectionsKt;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evdarix.onereader.data.product.ArticleBox;
import com.evdarix.onereader.data.product.Box;
import com.evdarix.onereader.feature.zoom.PdfZoomView;
import com.evdarix.onereader.feature.zoom.renderer.BoxZoomRenderer;

import java.util.ArrayList;
import java.util.Iterator;

public final class TapGestureListener implements GestureDetector.OnDoubleTapListener {
    /**
     * Selects the branch in each callback and the class the owner is cast to, so owner must be of
     * the matching class or the cast throws ClassCastException.
     */
    public final int type;
    public final View.OnTouchListener owner;

    public TapGestureListener(View.OnTouchListener onTouchListener, int i) {
        this.type = i;
        this.owner = onTouchListener;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        switch (this.type) {
            case 0: {
                ImageZoomController controller = (ImageZoomController) this.owner;
                try {
                    float f = controller.getScale();
                    float x = e.getX();
                    float y = e.getY();
                    // Below minScale the controller zooms to minScale, from minScale up to just
                    // below maxScale it zooms to maxScale, and at or above maxScale it returns to
                    // fitScale. For example, with min 1 and max 3, scale 2 goes to 3 and scale 3
                    // goes to fitScale.
                    if (f < controller.minScale) {
                        controller.zoomTo(controller.minScale, x, y, true);
                    } else if (f < controller.minScale || f >= controller.maxScale) {
                        controller.zoomTo(controller.fitScale, x, y, true);
                    } else {
                        controller.zoomTo(controller.maxScale, x, y, true);
                    }
                } catch (ArrayIndexOutOfBoundsException unused) {
                }
                // An ArrayIndexOutOfBoundsException from the zoom is swallowed, and the tap is
                // still reported as consumed.
                return true;
            }
            default: {
                ZoomTarget zoomTarget = (ZoomTarget) this.owner;
                if (zoomTarget != null) {
                    ObjectPair hit = null;
                    PdfZoomView pdfZoomView = null;
                    ImageView targetView = zoomTarget.getView();
                    // When getView returns null, casting null leaves pdfZoomView null, which skips
                    // the box-zoom path.
                    if (targetView == null ? true : targetView instanceof PdfZoomView) {
                        pdfZoomView = (PdfZoomView) zoomTarget.getView();
                    }
                    // Box zooming only starts from exactly scale 1.0; any other scale falls
                    // through to the plain toggle below.
                    if (Float.valueOf(zoomTarget.getScale()).floatValue() == 1.0f && pdfZoomView != null) {
                        Iterable<ZoomOverlay> renderers = pdfZoomView.getRenderers();
                        if (renderers != null) {
                            ZoomOverlay zoomOverlay = null;
                            Iterator<ZoomOverlay> it = renderers.iterator();
                            // Only the first BoxZoomRenderer in the view's renderer order is used.
                            while (it.hasNext()) {
                                ZoomOverlay next = it.next();
                                if (next instanceof BoxZoomRenderer) {
                                    zoomOverlay = next;
                                    break;
                                }
                            }
                            if (zoomOverlay != null) {
                                BoxZoomRenderer boxZoomRenderer = (BoxZoomRenderer) zoomOverlay;
                                PdfZoomView boxView = (PdfZoomView) zoomTarget.getView();
                                float x2 = e.getX();
                                float y2 = e.getY();
                                // Each box that passes BoxFilter(6) is paired with its on-screen
                                // rect. A null rect becomes an empty RectF, which contains no
                                // point, so such a box can never be hit.
                                Iterable orderedBoxes = CollectionUtils.filter(new BoxFilter(6), boxZoomRenderer.boxes);
                                // The capacity is the collection's size, or 10 when the iterable
                                // reports no size.
                                ArrayList<ObjectPair> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orderedBoxes, 10));
                                for (BoxItem dstBox : (Iterable<BoxItem>) orderedBoxes) {
                                    RectF boxRect = boxZoomRenderer.getBoxRect(boxView, dstBox);
                                    arrayList.add(new ObjectPair(boxRect == null ? new RectF() : boxRect, dstBox));
                                }
                                // First box whose on-screen rect contains the tap
                                ObjectPair found = null;
                                int size = arrayList.size();
                                // When boxes overlap, the first one in list order wins.
                                for (int i = 0; i < size; i++) {
                                    ObjectPair candidate = arrayList.get(i);
                                    if (((RectF) candidate.first).contains(x2, y2)) {
                                        found = candidate;
                                        break;
                                    }
                                }
                                if (found != null) {
                                    RectF rectF = (RectF) found.first;
                                    // Widens the hit rect by density on each side, so its width
                                    // grows by twice density before the zoom scale is computed
                                    // from it.
                                    rectF.left -= boxZoomRenderer.density;
                                    rectF.right += boxZoomRenderer.density;
                                    hit = found;
                                }
                                if (hit != null) {
                                    RectF namedRect = (RectF) hit.first;
                                    float imageWidth = pdfZoomView.getImageWidth();
                                    float imageHeight = pdfZoomView.getImageHeight();
                                    // The scale makes the box fill the view width, capped at
                                    // maxScale. For example, a 1080 px view and a 360 px box give
                                    // 3, and with maxScale 2.5 the result is 2.5.
                                    float scale = pdfZoomView.getWidth() / namedRect.width();
                                    float maxScale = zoomTarget.maxScale;
                                    if (scale > maxScale) {
                                        scale = maxScale;
                                    }
                                    float offsetX = zoomTarget.offsetX;
                                    float offsetY = zoomTarget.offsetY;
                                    float halfWidth = pdfZoomView.getWidth() / 2.0f;
                                    float widthRatio = pdfZoomView.getWidth() / imageWidth;
                                    // Horizontal focus comes from the box centre and vertical
                                    // focus from the tap. Both are shifted by the target's offsets
                                    // and converted from image to view units by the view/image
                                    // ratios.
                                    float focusX = (namedRect.centerX() - offsetX) * widthRatio;
                                    float halfHeight = pdfZoomView.getHeight() / 2.0f;
                                    float heightRatio = pdfZoomView.getHeight() / imageHeight;
                                    float focusY = (e.getY() - offsetY) * heightRatio;
                                    float relativeY = (e.getY() - namedRect.top) / namedRect.height();
                                    // Each focus is pushed away from the view centre by its
                                    // distance divided by (scale - ratio). With widthRatio 1,
                                    // scale 3, half width 540 and focusX 810, this gives 810 + 270
                                    // / 2 = 945. relativeY is the tap's fraction down the box:
                                    // with top 100, height 400 and tap y 200, it is 0.25.
                                    zoomTarget.zoomTo(scale, focusX + (focusX - halfWidth) / (scale - widthRatio), focusY + (focusY - halfHeight) / (scale - heightRatio), true, (BoxItem) hit.second, relativeY);
                                    // The box zoom reports the tap as not consumed, unlike the
                                    // fallback toggle below.
                                    return false;
                                }
                            }
                        }
                    }
                    try {
                        float f2 = zoomTarget.getScale();
                        float x4 = e.getX();
                        float y5 = e.getY();
                        float doubleTapScale = zoomTarget.doubleTapScale;
                        // Below doubleTapScale zooms in to it; at or above it returns to
                        // fitScale.
                        if (f2 < doubleTapScale) {
                            zoomTarget.zoomTo(doubleTapScale, x4, y5, true, null, null);
                        } else {
                            zoomTarget.zoomTo(zoomTarget.fitScale, x4, y5, true, null, null);
                        }
                    } catch (ArrayIndexOutOfBoundsException unused2) {
                    }
                    // A non-null target always reports the double tap as consumed here; a null
                    // target returns false.
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        int i = this.type;
        // Both branches do nothing, so the event stream of a double tap is never consumed.
        switch (i) {
            case 0:
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        int i = this.type;
        View.OnTouchListener listener = this.owner;
        switch (i) {
            case 0: {
                ImageZoomController controller = (ImageZoomController) listener;
                ImageView imageView = controller.imageView;
                // clickListener fires on every confirmed tap, before any hit test.
                if (controller.clickListener != null) {
                    controller.clickListener.onClick(imageView);
                }
                controller.layoutImage();
                Matrix matrix = controller.getDrawMatrix();
                RectF contentRect = controller.contentRect;
                Drawable drawable = imageView.getDrawable();
                RectF namedRect = null;
                if (drawable != null) {
                    namedRect = contentRect;
                    // contentRect is reused. It is reset to the drawable's intrinsic bounds and
                    // then mapped in place through the draw matrix into view coordinates. For
                    // example, 100x200 with scale 2 and translation (10, 0) becomes (10, 0, 210,
                    // 400).
                    contentRect.set(0.0f, 0.0f, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    matrix.mapRect(namedRect);
                }
                float x = e.getX();
                float y = e.getY();
                // With no drawable, no hit test runs and the tap returns false.
                if (namedRect != null) {
                    // A tap inside the mapped image fires clickCallback and is consumed. A tap
                    // outside it fires longPressListener and is not consumed.
                    if (namedRect.contains(x, y)) {
                        namedRect.width();
                        namedRect.height();
                        if (controller.clickCallback != null) {
                            controller.clickCallback.click();
                        }
                        return true;
                    } else if (controller.longPressListener != null) {
                        controller.longPressListener.onLongPress();
                    }
                }
                return false;
            }
            default: {
                ZoomTarget zoomTarget = (ZoomTarget) listener;
                Box tappedBox = null;
                if (zoomTarget != null) {
                    zoomTarget.getView();
                    // Without boxTapListener, the content check is skipped and the tap goes
                    // straight to sink below, returning false.
                    if (zoomTarget.boxTapListener != null) {
                        RectF contentRect2 = zoomTarget.getContentRect();
                        if (contentRect2 != null && contentRect2.contains(e.getX(), e.getY())) {
                            contentRect2.width();
                            contentRect2.height();
                            ImageView targetView = zoomTarget.getView();
                            PdfZoomView pdfZoomView;
                            if (targetView == null ? true : targetView instanceof PdfZoomView) {
                                pdfZoomView = (PdfZoomView) zoomTarget.getView();
                            } else {
                                pdfZoomView = null;
                            }
                            AssetsRepository assetsRepository;
                            // && binds tighter than ||, so box lookup runs when the debug-boxes
                            // setting is on or when long press is enabled on the PdfZoomView.
                            if (pdfZoomView != null && (assetsRepository = pdfZoomView.getAssetsRepository()) != null
                                    && ((PdfPageRenderer) assetsRepository).settings.getDebugBoxes()
                                    || pdfZoomView != null && pdfZoomView.getLongPressEnabled()) {
                                BoxZoomRenderer boxZoomRenderer = null;
                                Iterator<ZoomOverlay> it = pdfZoomView.getRenderers().iterator();
                                while (it.hasNext()) {
                                    ZoomOverlay next = it.next();
                                    if (next instanceof BoxZoomRenderer) {
                                        boxZoomRenderer = (BoxZoomRenderer) next;
                                        break;
                                    }
                                }
                                if (boxZoomRenderer != null) {
                                    Box findBoxAt = boxZoomRenderer.findBoxAt(pdfZoomView, e.getX(), e.getY());
                                    // An ArticleBox hit is ignored and falls through to sink, as
                                    // if no box were found.
                                    if (findBoxAt != null && !(findBoxAt instanceof ArticleBox)) {
                                        tappedBox = findBoxAt;
                                    }
                                    if (tappedBox != null) {
                                        if (zoomTarget.boxTapListener != null) {
                                            zoomTarget.boxTapListener.invoke(tappedBox);
                                        }
                                        return true;
                                    }
                                }
                            }
                            // A tap inside the content that matched no usable box still completes
                            // sink and is reported as consumed.
                            if (zoomTarget.sink != null) {
                                e.getX();
                                e.getY();
                                zoomTarget.sink.complete();
                            }
                            return true;
                        }
                    }
                    // A tap outside the content rect, or any tap without boxTapListener, completes
                    // sink and returns false.
                    if (zoomTarget.sink != null) {
                        e.getX();
                        e.getY();
                        zoomTarget.sink.complete();
                    }
                }
                return false;
            }
        }
    }
}
