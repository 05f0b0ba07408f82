package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of one row of the reader's summary lists: it binds a model and colours it for the display mode. */
public abstract class SummaryViewHolder extends RecyclerView.ViewHolder {
    public SummaryViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(DisplayItem item);

    public abstract void applyDisplayMode(DisplayItem item);

    /** The row's position in its adapter, or -1 while it is not bound. */
    public final int bindingPosition() {
        return getBindingAdapterPosition();
    }
}
