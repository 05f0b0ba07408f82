/*
 * Subscriber that turns a stream into a single result for a MenuSink. It requests every item up
 * front and, with its counter at the starting zero, hands the first value to onSuccess and cancels
 * upstream; with no value it passes on completion or the error. The done flag keeps a second
 * terminal signal from reaching downstream.
 */
package evdarix.milibrisreader;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;

public final class SuccessSubscriber implements FlowableSubscriber, SuccessSource {
    public Subscription subscription;
    public long remainingRequests;
    public boolean done;
    public final MenuSink downstream;

    public SuccessSubscriber(MenuSink downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void cancel() {
        this.subscription.cancel();
        this.subscription = SubscriptionHelper.CANCELLED;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // validate refuses a second subscription when one is already held, so downstream is
        // notified only once.
        if (SubscriptionHelper.validate(this.subscription, subscription)) {
            this.subscription = subscription;
            this.downstream.onSubscribe(this);
            subscription.request(Long.MAX_VALUE);
        }
    }

    @Override
    public final void onComplete() {
        this.subscription = SubscriptionHelper.CANCELLED;
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    @Override
    public final void onError(Throwable error) {
        // An error after a terminal signal cannot go downstream, so it goes to the RxJava global
        // error handler instead.
        if (this.done) {
            RxJavaPlugins.onError(error);
            return;
        }
        this.done = true;
        this.subscription = SubscriptionHelper.CANCELLED;
        this.downstream.onError(error);
    }

    @Override
    public final void onNext(Object value) {
        if (this.done) {
            return;
        }
        long j = this.remainingRequests;
        // remainingRequests starts at zero, so unless it is changed from outside the first value
        // ends the stream here.
        if (j == 0) {
            this.done = true;
            this.subscription.cancel();
            this.subscription = SubscriptionHelper.CANCELLED;
            this.downstream.onSuccess(value);
            return;
        }
        this.remainingRequests = j + 1;
    }
}
