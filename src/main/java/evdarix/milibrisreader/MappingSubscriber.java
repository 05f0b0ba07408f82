package evdarix.milibrisreader;

import org.reactivestreams.Subscription;

/**
 * Passes each item on mapped by the mapper. A mapper that throws, or gives null, cancels the
 * upstream and ends the flow with that error.
 */
public class MappingSubscriber implements FlowableSubscriber {
    public final FlowableSubscriber downstream;
    public final ValueMapper mapper;
    public Subscription upstream;
    public boolean done;

    public MappingSubscriber(FlowableSubscriber downstream, ValueMapper mapper) {
        this.downstream = downstream;
        this.mapper = mapper;
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        this.upstream = subscription;
        downstream.onSubscribe(subscription);
    }

    @Override
    public void onNext(Object item) {
        if (done) {
            return;
        }
        Object mapped;
        try {
            mapped = mapper.apply(item);
        } catch (Throwable error) {
            fail(error);
            return;
        }
        if (mapped == null) {
            onNullMapped();
            return;
        }
        downstream.onNext(mapped);
    }

    /** What a null mapped value does: here it is an error. */
    public void onNullMapped() {
        fail(new NullPointerException("The mapper function returned a null value."));
    }

    public final void fail(Throwable error) {
        upstream.cancel();
        onError(error);
    }

    @Override
    public void onError(Throwable error) {
        if (done) {
            return;
        }
        done = true;
        downstream.onError(error);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }
}
