package evdarix.milibrisreader;

/** Receives a stream's items, then its end or its error, after being told of its subscription. */
public interface Observer {
    void onSubscribe(Object subscription);

    void onNext(Object item);

    void onError(Throwable error);

    void onComplete();
}
