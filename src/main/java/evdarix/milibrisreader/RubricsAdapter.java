package evdarix.milibrisreader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;

/**
 * The rubrics of the reader's summary: a label per rubric, or loading placeholders until the
 * rubrics are known; {@link #selectedPosition} is the rubric shown selected.
 */
public final class RubricsAdapter extends ItemListUpdater {
    public int selectedPosition;

    public RubricsAdapter() {
        super(new ItemDiffCallback(0));
    }

    /** 1 for a rubric label, 0 for a loading placeholder. */
    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof ViewHolderData ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.or_summary_rubric_item : R.layout.or_summary_rubric_loading_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RubricViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DisplayItem item = (DisplayItem) getItem(position);
        RubricViewHolder rubricHolder = (RubricViewHolder) holder;
        rubricHolder.bind(item);
        rubricHolder.applyDisplayMode(item);
    }
}
