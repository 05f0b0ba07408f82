/*
 * Click handler that toggles the category with the stored itemId, either on a
 * ChooseCategoriesFragment or through a RemovableItemViewHolder's adapter.
 */
package evdarix.milibrisreader;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final long itemId;

    public ItemClickListener(Object target, long itemId, int kind) {
        this.kind = kind;
        this.target = target;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        long itemId = this.itemId;
        Object target = this.target;

        // Kind 0 expects target to be a ChooseCategoriesFragment and any other kind a
        // RemovableItemViewHolder; a mismatch throws ClassCastException.
        switch (i) {
            case 0:
                ((ChooseCategoriesFragment) target).toggleCategory(itemId);
                return;
            default:
                ((RemovableItemViewHolder) target).adapter.toggleCategory(itemId);
                return;
        }
    }
}
