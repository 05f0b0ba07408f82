package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the flash news list.
 */
public final class FlashViewHolder extends RecyclerView.ViewHolder {
    public FlashViewHolder(View itemView) {
        super(itemView);
    }
}
