package evdarix.milibrisreader;

/** Told of its subscription to a source of one value, then of that value or of the error. */
public interface SingleListener {
    void onSubscribe(DisposableHandle subscription);

    void onSuccess(Object value);

    void onError(Throwable error);
}
