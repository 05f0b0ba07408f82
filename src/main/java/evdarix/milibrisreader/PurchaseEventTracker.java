package evdarix.milibrisreader;

import android.os.Bundle;

/**
 * Purchase screen events, sent as the subscription app events are.
 */
public final class PurchaseEventTracker {

    private PurchaseEventTracker() {
    }

    public static Bundle buildProductParams(String subscriptionId) {
        return SubscriptionTracker.productInfo(subscriptionId);
    }

    public static void logEvent(Bundle parameters, String event) {
        SubscriptionTracker.trackScreen(parameters, event);
    }
}
