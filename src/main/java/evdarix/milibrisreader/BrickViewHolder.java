package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fr.fenbelix.pleiads.data.model.Brick;

/**
 * Holder of one brick of a pleiad: its view and the brick last bound to it.
 */
public class BrickViewHolder extends RecyclerView.ViewHolder {
    public Brick brick;

    public BrickViewHolder(View view) {
        super(view);
    }
}
