package evdarix.milibrisreader;

import android.view.View;

/** A view that is resized to a square once its size is known. */
public final class SizedViewHolder {
    public final View targetView;

    public SizedViewHolder(View targetView) {
        this.targetView = targetView;
    }
}
