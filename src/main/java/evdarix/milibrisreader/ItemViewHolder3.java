/*
 * RecyclerView view holder that wraps the given item view and adds nothing else.
 */
package evdarix.milibrisreader;

import android.view.View;

public final class ItemViewHolder3 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ItemViewHolder3(View view) {
        super(view);
    }
}
