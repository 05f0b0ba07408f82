package evdarix.milibrisreader;

/**
 * Receives the outcome of an asynchronous source that gives at most one value: first a handle to
 * cancel it, then a value, completion without a value, or an error.
 */
public interface MenuSink {
    void onSubscribe(DisposableHandle handle);

    void onSuccess(Object value);

    void onError(Throwable error);

    void onComplete();
}
