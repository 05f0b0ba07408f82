package evdarix.milibrisreader;

import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.onereader.feature.zoom.PdfZoomView;

/**
 * Drags on a zoomed page: while the page can still scroll the way of the drag the list of pages
 * keeps out of the gesture; at the page's edge the list takes it, to turn the page.
 */
public final class ZoomDragListener {
    public final PdfZoomView zoomView;
    public final RecyclerView recyclerView;

    public ZoomDragListener(PdfZoomView zoomView, RecyclerView recyclerView) {
        this.zoomView = zoomView;
        this.recyclerView = recyclerView;
    }

    public void onDrag(float dx, float dy) {
        int direction = dx > 0 ? -1 : 1;
        recyclerView.requestDisallowInterceptTouchEvent(zoomView.canScrollHorizontally(direction));
    }
}
