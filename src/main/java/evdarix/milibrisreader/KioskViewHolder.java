package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the downloaded kiosk issues list.
 */
public final class KioskViewHolder extends RecyclerView.ViewHolder {
    public KioskViewHolder(View itemView) {
        super(itemView);
    }
}
