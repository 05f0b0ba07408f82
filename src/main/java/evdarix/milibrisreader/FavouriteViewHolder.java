package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the favourites list.
 */
public final class FavouriteViewHolder extends RecyclerView.ViewHolder {
    public FavouriteViewHolder(View itemView) {
        super(itemView);
    }
}
