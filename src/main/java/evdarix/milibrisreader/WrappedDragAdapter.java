package evdarix.milibrisreader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Shows a list adapter's items and moves them while one is dragged. */
public class WrappedDragAdapter extends RecyclerView.Adapter {
    public final RecyclerView.Adapter wrapped;
    public CategoryAdapter draggableAdapter;
    public AutoSaveTask dragManager;
    public int fromPosition = -1;
    public int toPosition = -1;

    public WrappedDragAdapter(RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;
        setHasStableIds(wrapped.hasStableIds());
    }

    /** Moves the item at {@code from} to {@code to} in the wrapped adapter's list. */
    public void moveItem(int from, int to) {
        List items = draggableAdapter.categories;
        items.add(to, items.remove(from));
        toPosition = to;
        wrapped.notifyItemMoved(from, to);
        notifyItemMoved(from, to);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrapped.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }
}
