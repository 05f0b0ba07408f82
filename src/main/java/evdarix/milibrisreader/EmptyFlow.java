package evdarix.milibrisreader;

import io.reactivex.internal.subscriptions.EmptySubscription;

import org.reactivestreams.Subscriber;

/** A stream that completes at once without a value. */
public final class EmptyFlow extends RxFlow {
    public static final EmptyFlow INSTANCE = new EmptyFlow();

    @Override
    protected void subscribeActual(Subscriber<? super Object> subscriber) {
        EmptySubscription.complete(subscriber);
    }
}
