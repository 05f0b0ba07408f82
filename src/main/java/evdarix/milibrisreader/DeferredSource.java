package evdarix.milibrisreader;

/**
 * A source giving at most one value: each {@link #subscribe(MenuSink)} starts it anew for that
 * sink through {@link #subscribeActual(MenuSink)}.
 */
public abstract class DeferredSource {

    public final void subscribe(MenuSink sink) {
        if (sink == null) {
            throw new NullPointerException("sink is null");
        }
        subscribeActual(sink);
    }

    public abstract void subscribeActual(MenuSink sink);
}
