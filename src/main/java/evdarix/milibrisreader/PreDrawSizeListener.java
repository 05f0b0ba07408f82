package evdarix.milibrisreader;

import android.view.ViewTreeObserver;

/**
 * Waits for a pre-draw pass in which the view has a size, then stops listening and resumes the
 * waiting coroutine with that size, once.
 */
public final class PreDrawSizeListener implements ViewTreeObserver.OnPreDrawListener {
    public final RealViewSizeResolver resolver;
    public final ViewTreeObserver observer;
    public final ContinuationHolder continuation;
    private boolean resumed;

    public PreDrawSizeListener(RealViewSizeResolver resolver, ViewTreeObserver observer, ContinuationHolder continuation) {
        this.resolver = resolver;
        this.observer = observer;
        this.continuation = continuation;
    }

    @Override
    public boolean onPreDraw() {
        ViewSize size = ViewSizeCalculator.currentSize(this.resolver);
        if (size != null) {
            PreDrawListenerRemover.remove(this.resolver, this.observer, this);
            if (!this.resumed) {
                this.resumed = true;
                this.continuation.resumeWith(size);
            }
        }
        return true;
    }
}
