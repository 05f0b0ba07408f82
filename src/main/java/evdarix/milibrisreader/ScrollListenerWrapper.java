package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a scroll-changed listener on a view's tree observer while the view is attached: adds it
 * on attach, removes it on detach (each attach gives a fresh observer).
 */
public final class ScrollListenerWrapper implements View.OnAttachStateChangeListener {
    public final ViewTreeObserver.OnScrollChangedListener listener;

    public ScrollListenerWrapper(ViewTreeObserver.OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnScrollChangedListener(listener);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.getViewTreeObserver().removeOnScrollChangedListener(listener);
    }
}
