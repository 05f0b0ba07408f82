package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a podcast show tile in {@link MultiTypeFeedAdapter}; the adapter binds its itemView.
 */
public final class PodcastViewHolder extends RecyclerView.ViewHolder {
    public PodcastViewHolder(View view) {
        super(view);
    }
}
