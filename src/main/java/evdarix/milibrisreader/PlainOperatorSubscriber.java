package evdarix.milibrisreader;

import org.reactivestreams.Subscription;

/**
 * Shows each item to a consumer before passing it on unchanged: kind 0 a {@link ParserErrors},
 * any other kind a {@link ValueConsumer}. A consumer that throws cancels the upstream and ends
 * the flow with that error.
 */
public final class PlainOperatorSubscriber implements FlowableSubscriber {
    public final FlowableSubscriber downstream;
    public final Object consumer;
    public final int kind;
    public Subscription upstream;
    public boolean done;

    public PlainOperatorSubscriber(FlowableSubscriber downstream, Object consumer, int kind) {
        this.downstream = downstream;
        this.consumer = consumer;
        this.kind = kind;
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
        try {
            if (kind == 0) {
                ((ParserErrors) consumer).accept(item);
            } else {
                ((ValueConsumer) consumer).accept(item);
            }
        } catch (Throwable error) {
            upstream.cancel();
            onError(error);
            return;
        }
        downstream.onNext(item);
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
