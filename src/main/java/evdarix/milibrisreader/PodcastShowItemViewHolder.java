/*
 * RecyclerView view holder that keeps the view given to its constructor in its own final itemView
 * field.
 */
package evdarix.milibrisreader;

import android.view.View;

public final class PodcastShowItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final View itemView;

    public PodcastShowItemViewHolder(View view) {
        super(view);
        this.itemView = view;
    }
}
