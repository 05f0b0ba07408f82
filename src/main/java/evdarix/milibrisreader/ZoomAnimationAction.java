/*
 * Drives the alpha animation of a BoxZoomRenderer for a PdfZoomView, with the kind given at
 * construction selecting the action. Kinds 0 and 1 cancel any running animator and fade from the
 * current alpha to 100 or to 0, with a duration scaled by the distance left. Any other kind starts
 * a fresh fade from 0 to 100, but only when no animation is running. Each new animator is stored
 * on the view, so the next action can cancel or check it.
 */
package evdarix.milibrisreader;

import kotlin.Unit;

import android.animation.Animator;

import com.evdarix.onereader.data.product.ArticleBox;
import com.evdarix.onereader.data.product.Box;
import com.evdarix.onereader.data.product.ColumnBox;
import com.evdarix.onereader.feature.zoom.PdfZoomView;
import com.evdarix.onereader.feature.zoom.renderer.BoxZoomRenderer;

import java.util.ArrayList;

public final class ZoomAnimationAction implements BinaryFunction {
    public final int kind;
    public final PdfZoomView zoomView;

    public ZoomAnimationAction(PdfZoomView pdfZoomView, int i) {
        this.kind = i;
        this.zoomView = pdfZoomView;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        PdfZoomView pdfZoomView = this.zoomView;
        BoxZoomRenderer boxZoomRenderer = (BoxZoomRenderer) o1;
        AnimationCallback onStarted = (AnimationCallback) o2;
        int defaultState = PdfZoomView.DEFAULT_STATE;
        switch (i) {
            case 0: {
                boxZoomRenderer.getClass();
                onStarted.getClass();
                Animator animator = pdfZoomView.animator;
                if (animator != null) {
                    animator.cancel();
                }
                Iterable boxes = boxZoomRenderer.boxes;
                ArrayList visible = new ArrayList();
                for (Object entry : boxes) {
                    Box box = ((BoxItem) entry).box;
                    // Fading in shows every box except column boxes and article boxes.
                    if (!(box instanceof ColumnBox) && !(box instanceof ArticleBox)) {
                        visible.add(entry);
                    }
                }
                boxZoomRenderer.visibleBoxes = visible;
                // The duration is 500 ms times the fraction of the way left: from alpha 40, |100 −
                // 40| / 100 = 0.6 gives 300 ms, and at alpha 100 it gives 0 ms.
                float progress = Math.abs(100 - boxZoomRenderer.alpha) / 100.0f;
                pdfZoomView.animator = boxZoomRenderer.animateAlpha(new int[]{boxZoomRenderer.alpha, 100}, (long) (500.0f * progress), false, onStarted);
                break;
            }
            case 1: {
                boxZoomRenderer.getClass();
                onStarted.getClass();
                Animator animator2 = pdfZoomView.animator;
                if (animator2 != null) {
                    animator2.cancel();
                }
                // Fading out from alpha 40 takes 500 × 0.4 = 200 ms.
                float progress = Math.abs(0 - boxZoomRenderer.alpha) / 100.0f;
                pdfZoomView.animator = boxZoomRenderer.animateAlpha(new int[]{boxZoomRenderer.alpha, 0}, (long) (500.0f * progress), false, onStarted);
                break;
            }
            default: {
                boxZoomRenderer.getClass();
                onStarted.getClass();
                Animator animator3 = pdfZoomView.animator;
                // While an animator is running this call does nothing, so repeated triggers do not
                // restart the fade.
                if (animator3 == null || !animator3.isRunning()) {
                    Iterable boxes = boxZoomRenderer.boxes;
                    ArrayList visible = new ArrayList();
                    for (Object entry : boxes) {
                        // Only column boxes are filtered out here, so article boxes stay visible,
                        // unlike in kind 0.
                        if (!(((BoxItem) entry).box instanceof ColumnBox)) {
                            visible.add(entry);
                        }
                    }
                    boxZoomRenderer.visibleBoxes = visible;
                    pdfZoomView.animator = boxZoomRenderer.animateAlpha(new int[]{0, 100}, 500L, true, onStarted);
                }
                break;
            }
        }
        return unit;
    }
}
