package evdarix.milibrisreader;

/** Receives a stream's items, then its end or its error. */
public interface ItemObserver {
    void onNext(Object item);

    void onError(Throwable error);

    void onComplete();
}
