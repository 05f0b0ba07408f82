package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the bookmarks list.
 */
public final class BookmarkViewHolder2 extends RecyclerView.ViewHolder {
    public BookmarkViewHolder2(View itemView) {
        super(itemView);
    }
}
