package evdarix.milibrisreader;

import android.view.ViewTreeObserver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Takes a pre-draw listener off the view again when the wait for its size is cancelled. */
public final class PreDrawListenerRemover implements Function1<Object, Unit> {
    public final RealViewSizeResolver resolver;
    public final ViewTreeObserver observer;
    public final PreDrawSizeListener listener;

    public PreDrawListenerRemover(RealViewSizeResolver resolver, ViewTreeObserver observer, PreDrawSizeListener listener) {
        this.resolver = resolver;
        this.observer = observer;
        this.listener = listener;
    }

    @Override
    public Unit invoke(Object cause) {
        remove(this.resolver, this.observer, this.listener);
        return Unit.INSTANCE;
    }

    /** Removes the listener from the observer, or from the view's current one when it died. */
    public static void remove(RealViewSizeResolver resolver, ViewTreeObserver observer, ViewTreeObserver.OnPreDrawListener listener) {
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(listener);
        } else {
            resolver.view.getViewTreeObserver().removeOnPreDrawListener(listener);
        }
    }
}
