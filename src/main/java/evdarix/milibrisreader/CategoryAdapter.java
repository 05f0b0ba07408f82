/*
 * Binds a list of categories to removable rows in a RecyclerView. Each row shows the category name
 * and a remove button. The adapter keeps a reference to the host fragment so that each view holder
 * can call back into it. Stable ids come from the category ids.
 */
package evdarix.milibrisreader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Category;

import java.util.ArrayList;

/**
 * The list is held by reference, not copied, so changes the host makes to it are seen on the next
 * bind.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {
    public final ChooseCategoriesFragment host;
    public final ArrayList<Category> categories;

    public CategoryAdapter(ChooseCategoriesFragment chooseCategoriesFragment, ArrayList arrayList) {
        this.host = chooseCategoriesFragment;
        this.categories = arrayList;
        // Must be set before the adapter is attached; from then on, getItemId supplies each row's
        // id.
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    @Override
    public final long getItemId(int i) {
        ArrayList arrayList = this.categories;
        // A position past the end of the list gets Integer.MAX_VALUE instead of throwing, so a
        // stale position never indexes out of range.
        return i < arrayList.size() ? ((Category) arrayList.get(i)).getId() : 2147483647L;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RemovableItemViewHolder removableItemViewHolder = (RemovableItemViewHolder) holder;
        ArrayList arrayList = this.categories;
        // For an out-of-range position the holder is left showing whatever it last displayed.
        if (i < arrayList.size()) {
            Category category = (Category) arrayList.get(i);
            String name = category.getName();
            long id = category.getId();
            removableItemViewHolder.titleView.setText(name);
            // The listener captures the category id at bind time, so a remove click acts on the
            // category the row showed when it was bound.
            removableItemViewHolder.removeButton.setOnClickListener(new ItemClickListener(removableItemViewHolder, id, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RemovableItemViewHolder(this.host, BooleanToStringHelper.inflate(viewGroup, R.layout.view_choose_modify_item));
    }
}
