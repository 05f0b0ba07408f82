/*
 * A RecyclerView view holder that also keeps the item view in a final field of its own.
 */
package evdarix.milibrisreader;

import android.view.View;

public final class ItemViewHolder4 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final View itemView;

    public ItemViewHolder4(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
