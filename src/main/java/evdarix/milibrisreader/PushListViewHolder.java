package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the list of received notifications.
 */
public final class PushListViewHolder extends RecyclerView.ViewHolder {
    public PushListViewHolder(View itemView) {
        super(itemView);
    }
}
