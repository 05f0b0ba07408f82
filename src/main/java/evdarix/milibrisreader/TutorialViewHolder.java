package evdarix.milibrisreader;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A reader tutorial row, holding its bound views.
 */
public final class TutorialViewHolder extends RecyclerView.ViewHolder {
    public final TutorialBinding binding;

    public TutorialViewHolder(TutorialBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
