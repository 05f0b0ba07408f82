package evdarix.milibrisreader;

import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.stats.FacebookStats;
import fr.fentefen.lefigarov3.data.stats.StatsManager;

/**
 * Subscription events of the social network's app events: the product's parameters and the
 * event sent with them, under the same conditions as the other app events.
 */
public final class SubscriptionTracker {

    private SubscriptionTracker() {
    }

    /**
     * The product's parameters: category and type "subscription" and its id, plus its price,
     * currency and name when the store gave them.
     */
    public static Bundle productInfo(String subscriptionId) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_product_category", "subscription");
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "subscription");
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, subscriptionId);
        if (CommonsBase.sSubscriptionInfo.get(subscriptionId) != null) {
            bundle.putString("_valueToSum", CommonsBase.sSubscriptionInfo.get(subscriptionId).getPrice());
            bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, CommonsBase.sSubscriptionInfo.get(subscriptionId).getCurrency());
            bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, CommonsBase.sSubscriptionInfo.get(subscriptionId).getName());
        }
        return bundle;
    }

    public static Bundle forProduct(String subscriptionId) {
        return productInfo(subscriptionId);
    }

    /** Sends the event when app events are allowed and set up; otherwise drops it. */
    public static void trackScreen(Bundle parameters, String event) {
        AppEventsLogger logger = FacebookStats.INSTANCE.getLogger();
        if (CommonsBase.IS_NEMO_BUILD && StatsManager.sCanUseFacebook && FacebookStats.INSTANCE.isInitialized() && logger != null) {
            logger.logEvent(event, parameters);
        }
    }

    public static void log(Bundle parameters, String event) {
        trackScreen(parameters, event);
    }
}
