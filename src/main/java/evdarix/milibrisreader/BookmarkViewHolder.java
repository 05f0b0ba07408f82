package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the bookmarks list.
 */
public final class BookmarkViewHolder extends RecyclerView.ViewHolder {
    public BookmarkViewHolder(View itemView) {
        super(itemView);
    }
}
