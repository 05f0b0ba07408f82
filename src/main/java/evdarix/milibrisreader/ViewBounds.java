/*
 * Stores the left and top position of a RecyclerView holder's item view in two mutable fields,
 * overwritten on each capture.
 */
package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewBounds {
    public int left;
    public int top;

    public final void captureBounds(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        this.left = itemView.getLeft();
        this.top = itemView.getTop();
        itemView.getRight();
        itemView.getBottom();
    }
}
