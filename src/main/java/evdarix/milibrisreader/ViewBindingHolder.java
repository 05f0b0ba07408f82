package evdarix.milibrisreader;

import android.view.View;

/**
 * The views of a bound item layout; {@code kind} says which layout (2 a reader page: the zoomable
 * page view and its progress bar).
 */
public final class ViewBindingHolder {
    public final int kind;
    public final View primaryView;
    public final View secondaryView;

    public ViewBindingHolder(int kind, View primaryView, View secondaryView) {
        this.kind = kind;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }
}
