/*
 * RecyclerView view holder that only wraps an item view and keeps no other references.
 */
package evdarix.milibrisreader;

import android.view.View;

public final class SearchViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public SearchViewHolder(View itemView) {
        super(itemView);
    }

}
