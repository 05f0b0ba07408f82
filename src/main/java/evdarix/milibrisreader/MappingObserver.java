package evdarix.milibrisreader;

/** Passes each item of the source on through the stream's mapping; a failing mapping ends it with that error. */
public final class MappingObserver implements Observer {
    public final MappedObservable parent;
    public final Observer downstream;
    public Object subscription;
    public boolean done;

    public MappingObserver(MappedObservable parent, Observer downstream) {
        this.parent = parent;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Object subscription) {
        this.subscription = subscription;
        downstream.onSubscribe(subscription);
    }

    @Override
    public void onNext(Object item) {
        if (done) {
            return;
        }
        Object mapped;
        try {
            mapped = parent.mapping.apply(item);
        } catch (Throwable error) {
            onError(error);
            return;
        }
        downstream.onNext(mapped);
    }

    @Override
    public void onError(Throwable error) {
        if (done) {
            ErrorHandler.report(error);
            return;
        }
        done = true;
        downstream.onError(error);
    }

    @Override
    public void onComplete() {
        if (!done) {
            done = true;
            downstream.onComplete();
        }
    }
}
