package evdarix.milibrisreader;

import android.view.View;

/**
 * The views of one page of the zoom reader: its root and the container holding the zoom view.
 */
public final class PageBinding {
    public final View root;
    public final View container;

    public PageBinding(View root, View container) {
        this.root = root;
        this.container = container;
    }
}
