package evdarix.milibrisreader;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/** A list's item animator whose change animations can be turned off. */
public class ItemChangeAnimator extends DefaultItemAnimator {
    public boolean supportsChangeAnimations = true;

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        return !supportsChangeAnimations || super.canReuseUpdatedViewHolder(viewHolder);
    }
}
