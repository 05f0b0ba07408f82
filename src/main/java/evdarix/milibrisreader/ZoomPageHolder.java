package evdarix.milibrisreader;

import androidx.recyclerview.widget.RecyclerView;

/** The view holder of one zoomable page image of the reader; its binding's primary view is the zoom view. */
public final class ZoomPageHolder extends RecyclerView.ViewHolder {
    public final ViewBindingHolder binding;

    public ZoomPageHolder(ViewBindingHolder binding) {
        super(binding.primaryView);
        this.binding = binding;
    }
}
