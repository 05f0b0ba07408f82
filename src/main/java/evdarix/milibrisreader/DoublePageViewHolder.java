package evdarix.milibrisreader;

import android.view.View;

/** A flat-plan cell showing two facing pages; it is shown selected when either is current. */
public final class DoublePageViewHolder extends PageViewHolder {
    public final DoublePageBinding binding;
    public final FlatplanListener listener;
    public ArticlesScrollHolder firstPageTask;
    public ArticlesScrollHolder secondPageTask;

    public DoublePageViewHolder(View view, AssetsRepository pageActions, FlatplanListener listener) {
        super(view, pageActions);
        this.binding = new DoublePageBinding(view);
        this.listener = listener;
    }

    public void setHighlighted(boolean highlighted) {
        itemView.setSelected(highlighted);
    }

    /** Drops the results of page loads still running for the recycled cell. */
    @Override
    public void bindContent() {
        if (firstPageTask != null) {
            firstPageTask.listener = null;
        }
        if (secondPageTask != null) {
            secondPageTask.listener = null;
        }
        firstPageTask = null;
        secondPageTask = null;
    }
}
