package evdarix.milibrisreader;

import android.view.View;

/** A view that is resized to a square once its size is known. */
public final class ViewSizeHolder {
    public final View targetView;

    public ViewSizeHolder(View targetView) {
        this.targetView = targetView;
    }
}
