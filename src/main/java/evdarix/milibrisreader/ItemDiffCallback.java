package evdarix.milibrisreader;

import androidx.recyclerview.widget.DiffUtil;

import com.evdarix.onereader.data.product.Page;

/**
 * How a reader list tells that two rows are the same item and show the same content; the kind
 * picks the item type: 3 native article blocks (equal models), 4 flatplan pages (same page, same
 * number), any other kind equal items.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public ItemDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        if (this.kind == 4) {
            return ((Page) oldItem).getNumber() == ((Page) newItem).getNumber();
        }
        return oldItem.equals(newItem);
    }
}
