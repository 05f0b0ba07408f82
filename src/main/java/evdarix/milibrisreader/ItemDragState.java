/*
 * Snapshot of a RecyclerView item's size, item id, touch offset and visible bounds, all taken once
 * in the constructor.
 */
package evdarix.milibrisreader;

import android.graphics.Rect;
import android.view.View;

public final class ItemDragState {
    public final int width;
    public final int height;
    public final long itemId;
    public final int offsetX;
    public final int offsetY;
    public final Rect bounds;

    public ItemDragState(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int touchX, int touchY) {
        View view = holder.itemView;
        this.width = view.getWidth();
        this.height = view.getHeight();
        this.itemId = holder.getItemId();
        // Offsets are relative to the item's own left and top edges, so a touch at x 150 on an
        // item whose left is 100 gives offsetX 50.
        this.offsetX = touchX - view.getLeft();
        this.offsetY = touchY - view.getTop();
        Rect rect = new Rect();
        this.bounds = rect;
        ViewHelper.getVisibleBounds(view, rect);
    }
}
