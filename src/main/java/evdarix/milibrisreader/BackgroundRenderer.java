package evdarix.milibrisreader;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.evdarix.onereader.feature.zoom.view.ZoomView;

/** Paints the reader's background colour around the page shown in a zoom view. */
public final class BackgroundRenderer implements ZoomOverlay {
    public final int color;

    public BackgroundRenderer(int color) {
        this.color = color;
    }

    @Override
    public void drawOverlay(ZoomView zoomView, Canvas canvas, boolean contentUpdate) {
        RectF page = zoomView.getDisplayRect();
        canvas.save();
        if (page != null) {
            canvas.clipOutRect(page);
        }
        canvas.drawColor(color);
        canvas.restore();
    }

    @Override
    public int getOverlayOrder() {
        return 1;
    }
}
