package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a listing screen; its subscribe button opens the subscription screen. */
public class ListingViewHolder extends RecyclerView.ViewHolder {
    public final Object fragment;

    public ListingViewHolder(View itemView, Object fragment) {
        super(itemView);
        this.fragment = fragment;
    }
}
