package evdarix.milibrisreader;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/** Helpers of the flows that emit nothing. */
public final class EmitterUtils {
    /** The subscription of a flow with no items: requests and cancels have nothing to act on. */
    private static final Subscription NO_ITEMS = new Subscription() {
        @Override
        public void request(long n) {
            // No items will ever be delivered.
        }

        @Override
        public void cancel() {
            // Already complete.
        }
    };

    private EmitterUtils() {
    }

    /** Hands the subscriber an empty subscription and completes it at once. */
    public static void dispose(Subscriber<?> subscriber) {
        subscriber.onSubscribe(NO_ITEMS);
        subscriber.onComplete();
    }
}
