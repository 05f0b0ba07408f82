package evdarix.milibrisreader;

/** Observes a source that only completes or fails. */
public interface CompletionObserver {
    void onSubscribe(DisposableHandle handle);

    void onComplete();

    void onError(Throwable error);
}
