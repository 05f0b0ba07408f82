package evdarix.milibrisreader;

/** Observes a source that emits one value or fails. */
public interface ResultObserver {
    void onSubscribe(DisposableHandle handle);

    void onSuccess(Object value);

    void onError(Throwable error);
}
