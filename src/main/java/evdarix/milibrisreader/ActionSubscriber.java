package evdarix.milibrisreader;

import org.reactivestreams.Subscription;

/**
 * Passes a flow on unchanged and runs the action when it ends, before the end is passed on. An
 * action that throws turns a completion into that error.
 */
public final class ActionSubscriber implements FlowableSubscriber {
    public final FlowableSubscriber downstream;
    public final SubscriberAction action;

    public ActionSubscriber(FlowableSubscriber downstream, SubscriberAction action) {
        this.downstream = downstream;
        this.action = action;
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        downstream.onSubscribe(subscription);
    }

    @Override
    public void onNext(Object item) {
        downstream.onNext(item);
    }

    @Override
    public void onError(Throwable error) {
        try {
            action.run();
        } catch (Throwable thrown) {
            error.addSuppressed(thrown);
        }
        downstream.onError(error);
    }

    @Override
    public void onComplete() {
        try {
            action.run();
        } catch (Throwable thrown) {
            downstream.onError(thrown);
            return;
        }
        downstream.onComplete();
    }
}
