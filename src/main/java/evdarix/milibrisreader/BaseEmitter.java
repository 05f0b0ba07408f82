package evdarix.milibrisreader;

/**
 * Base of the reactive flows: a source of items that runs anew for each subscriber. Subclasses
 * say what a subscription does in {@code subscribeActual} (or {@code subscribeInternal}).
 */
public abstract class BaseEmitter {

    /** Buffer size of the operators that queue items, as RxJava's "rx3.buffer-size". */
    public static final int defaultCapacity = Math.max(1, Integer.getInteger("rx3.buffer-size", 128));

    /** Starts the flow for the subscriber. */
    public final void subscribe(FlowableSubscriber subscriber) {
        if (subscriber == null) {
            throw new NullPointerException("subscriber is null");
        }
        subscribeActual(subscriber);
    }

    /** What a subscription does; hands on to {@link #subscribeInternal} unless overridden. */
    public void subscribeActual(FlowableSubscriber subscriber) {
        subscribeInternal(subscriber);
    }

    /** What a subscription does, for the flows that override this one instead. */
    public void subscribeInternal(FlowableSubscriber subscriber) {
        throw new UnsupportedOperationException(getClass().getName() + " defines no subscription");
    }
}
