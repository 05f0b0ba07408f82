package evdarix.milibrisreader;

/**
 * Subscriber that can tell, through {@link #tryOnNext}, whether it took an item, so the upstream
 * need not count a dropped one against the requested amount.
 */
public interface ConditionalSubscriber {
    void onSubscribe(Subscription subscription);

    void onNext(Object item);

    /** Returns true when the item was taken. */
    boolean tryOnNext(Object item);

    void onError(Throwable error);

    void onComplete();
}
