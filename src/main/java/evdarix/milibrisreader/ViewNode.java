package evdarix.milibrisreader;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Weak handle on a view, so tracking it does not keep it alive.
 */
public final class ViewNode {
    public final WeakReference<View> viewRef;

    public ViewNode(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public View get() {
        return viewRef.get();
    }
}
