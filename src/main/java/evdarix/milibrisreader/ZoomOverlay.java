/*
 * Contract for content drawn onto a ZoomView's canvas, each implementation also supplying an
 * integer order.
 */
package evdarix.milibrisreader;

import android.graphics.Canvas;

import com.evdarix.onereader.feature.zoom.view.ZoomView;

public interface ZoomOverlay {
    void drawOverlay(final ZoomView zoomView, final Canvas canvas, final boolean contentUpdate);

    int getOverlayOrder();
}
