package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of an Outbrain recommendation card in {@link MultiTypeFeedAdapter}; the adapter binds its itemView.
 */
public final class OutbrainViewHolder extends RecyclerView.ViewHolder {
    public OutbrainViewHolder(View view) {
        super(view);
    }
}
