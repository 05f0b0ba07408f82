package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a Taboola recommendation card in {@link MultiTypeFeedAdapter}; the adapter binds its itemView.
 */
public final class TaboolaViewHolder extends RecyclerView.ViewHolder {
    public TaboolaViewHolder(View view) {
        super(view);
    }
}
