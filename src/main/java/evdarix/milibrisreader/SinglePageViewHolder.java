package evdarix.milibrisreader;

import android.view.View;

/** A flat-plan cell showing one page; the current page is shown selected. */
public final class SinglePageViewHolder extends PageViewHolder {
    public final SinglePageBinding binding;
    public final FlatplanListener listener;
    public ArticlesScrollHolder uiTask;

    public SinglePageViewHolder(View view, AssetsRepository pageActions, FlatplanListener listener) {
        super(view, pageActions);
        this.binding = new SinglePageBinding(view);
        this.listener = listener;
    }

    public void setHighlighted(boolean highlighted) {
        itemView.setSelected(highlighted);
    }

    /** Drops the result of a page load still running for the recycled cell. */
    @Override
    public void bindContent() {
        if (uiTask != null) {
            uiTask.listener = null;
            uiTask = null;
        }
    }
}
