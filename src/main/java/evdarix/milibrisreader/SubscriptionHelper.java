package evdarix.milibrisreader;

import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.plugins.RxJavaPlugins;

/** Checks of the subscriptions a subscriber is handed. */
public final class SubscriptionHelper {
    private SubscriptionHelper() {
    }

    /**
     * True when {@code next} may become the subscriber's upstream: none is set yet. Otherwise
     * {@code next} is cancelled and the protocol violation reported.
     */
    public static boolean validate(Subscription current, Subscription next) {
        if (next == null) {
            RxJavaPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.cancel();
            RxJavaPlugins.onError(new ProtocolViolationException("Subscription already set!"));
            return false;
        }
        return true;
    }
}
