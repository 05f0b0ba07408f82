package evdarix.milibrisreader;

/**
 * A subscriber that can tell, through {@link #tryOnNext}, whether it took an item, so the
 * upstream need not count a dropped one against the requested amount.
 */
public interface ConditionalConsumer extends FlowableSubscriber {
    /** Returns true when the item was taken. */
    boolean tryOnNext(Object item);
}
