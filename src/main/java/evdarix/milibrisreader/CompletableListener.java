package evdarix.milibrisreader;

/** Told when a stream with no items is subscribed to, and then that it completed or failed. */
public interface CompletableListener {
    void onSubscribe(DisposableHandle subscription);

    void onComplete();

    void onError(Throwable error);
}
