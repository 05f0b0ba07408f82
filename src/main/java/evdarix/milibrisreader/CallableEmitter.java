/*
 * Subscribes a child to its source in one of three ways, picked by kind. Kind 0 first offers the
 * pair to EmitterHelper.tryFuse and falls back to a ValueEmitter. Kind 1 handles sources whose
 * items come from an Iterable. Any other kind wraps the child in a RangeEmitter, and index is
 * passed to each wrapper.
 */
package evdarix.milibrisreader;

import java.util.Iterator;
import java.util.concurrent.Callable;

public final class CallableEmitter extends BaseTask {

    public final int kind;

    public final int index;

    public CallableEmitter(BaseEmitter source, int index, int kind) {
        super(source);
        this.kind = kind;
        this.index = index;
    }

    @Override
    public void subscribeActual(FlowableSubscriber child) {
        switch (kind) {
            case 0:
                if (!EmitterHelper.tryFuse(source, child, EmitterDefaults.DEFAULT_OPTIONS)) {
                    source.subscribe(new ValueEmitter(child, index));
                }
                break;
            case 1:
                // A Callable source is called at once on the subscribing thread: a null result
                // completes the child, and any other result drives the child from its iterator.
                // Other sources go through an IteratorEmitter.
                if (!(source instanceof Callable)) {
                    source.subscribe(new IteratorEmitter(child, index));
                } else {
                    Object call;
                    Iterator<?> iterator = null;
                    // Any Throwable from call(), from the cast to Iterable or from iterator() goes
                    // to ErrorUtils.throwIfFatal and then to the child as an error, and nothing is
                    // subscribed.
                    try {
                        call = ((Callable<?>) source).call();
                        if (call != null) {
                            iterator = ((Iterable<?>) call).iterator();
                        }
                    } catch (Throwable e) {
                        ErrorUtils.throwIfFatal(e);
                        EmitterErrors.error(e, child);
                        return;
                    }

                    if (call == null) {
                        EmitterErrors.complete(child);
                    } else {
                        SourceEmitter.subscribeToIterator(child, iterator);
                    }
                }
                break;
            default:
                source.subscribe(new RangeEmitter(child, index));
                break;
        }
    }
}
