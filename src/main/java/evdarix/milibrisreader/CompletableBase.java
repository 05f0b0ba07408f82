package evdarix.milibrisreader;

/**
 * Base of the sources that give at most one value to a MenuSink; subclasses connect the sink in
 * subscribeObserver.
 */
public abstract class CompletableBase {
    public abstract void subscribeObserver(MenuSink sink);

    public final void subscribe(MenuSink sink) {
        if (sink == null) {
            throw new NullPointerException("observer is null");
        }
        subscribeObserver(sink);
    }
}
