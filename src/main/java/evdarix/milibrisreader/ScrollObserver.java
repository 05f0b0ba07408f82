package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewTreeObserver;
import java.util.concurrent.CopyOnWriteArrayList;

/** Watches a scrolling parent and tells each registered callback when it scrolls. */
public final class ScrollObserver implements ViewTreeObserver.OnScrollChangedListener {
    public final View parent;
    public final CopyOnWriteArrayList<ScrollCallback> listeners = new CopyOnWriteArrayList<>();

    public ScrollObserver(View parent) {
        this.parent = parent;
        parent.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    public void onScrollChanged() {
        for (ScrollCallback callback : this.listeners) {
            callback.onParentScrolled(this.parent);
        }
    }
}
