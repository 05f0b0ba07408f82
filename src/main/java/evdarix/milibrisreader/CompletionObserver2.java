package evdarix.milibrisreader;

/**
 * Observes a completable operation: its subscription, then completion or an error.
 */
public interface CompletionObserver2 {
    void b(OperationSubscription subscription);

    void onComplete();

    void onError(Throwable exception);
}
