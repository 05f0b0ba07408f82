package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the AI search results list.
 */
public final class AiSearchViewHolder extends RecyclerView.ViewHolder {
    public AiSearchViewHolder(View itemView) {
        super(itemView);
    }
}
