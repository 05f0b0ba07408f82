/*
 * Reactive Streams subscriber that keeps its upstream Subscription in itself as an
 * AtomicReference. onSubscribe stores the subscription once and asks RequestMaxConsumer to request
 * items. Each onNext passes the item to the consumer, and a consumer failure cancels upstream and
 * is routed to onError. Terminal signals swap in the CANCELLED marker so that later items are
 * ignored. Errors are reported to RxJavaPlugins wrapped in UnhandledErrorException.
 */
package evdarix.milibrisreader;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.concurrent.atomic.AtomicReference;
import org.reactivestreams.Subscription;

public final class CallbackSubscriber extends AtomicReference implements FlowableSubscriber, FlowSubscription, DisposableHandle {
    public final DispatchAdapter consumer;


    public CallbackSubscriber(DispatchAdapter consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void dispose() {
        SubscriptionHelper.cancel(this);
    }

    @Override
    public final void request(long j) {
        ((Subscription) get()).request(j);
    }

    @Override
    public final void cancel() {
        SubscriptionHelper.cancel(this);
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // Only the first subscription is stored; a later one is refused by setOnce, and the
        // request step is skipped for it.
        if (SubscriptionHelper.setOnce(this, subscription)) {
            try {
                // If requesting fails, the new subscription is cancelled and the failure is
                // treated as this subscriber's error.
                RequestMaxConsumer.INSTANCE.accept(this);
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                subscription.cancel();
                onError(th);
            }
        }
    }

    @Override
    public final void onComplete() {
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
        }
    }

    @Override
    public final void onError(Throwable th) {
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                RxJavaPlugins.onError(new UnhandledErrorException(th));
                return;
            } catch (Throwable th2) {
                Exceptions.throwIfFatal(th2);
                // If the plugin handler itself throws, both the original and the handler's error
                // are reported together.
                RxJavaPlugins.onError(new CompositeError(th, th2));
                return;
            }
        } else {
            // After termination the error bypasses the wrapper and goes straight to RxJavaPlugins.
            RxJavaPlugins.onError(th);
        }
    }

    @Override
    public final void onNext(Object obj) {
        if (get() != SubscriptionHelper.CANCELLED) {
            try {
                this.consumer.accept(obj);
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                ((Subscription) get()).cancel();
                onError(th);
            }
        }
    }
}
