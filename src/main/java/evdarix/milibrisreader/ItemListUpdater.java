package evdarix.milibrisreader;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose items are replaced through {@link #differ}: the differences with the
 * current list are computed off the main thread, then only the changed rows are updated.
 */
public abstract class ItemListUpdater extends RecyclerAdapter {
    public final AsyncListDiffer<Object> differ;

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected ItemListUpdater(DiffUtil.ItemCallback callback) {
        this.differ = new AsyncListDiffer<Object>(this, callback);
    }

    /** Replaces the rows; null shows an empty list. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void submitItems(java.util.List items) {
        differ.submitList(items);
    }

    public Object getItem(int position) {
        return differ.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }
}
