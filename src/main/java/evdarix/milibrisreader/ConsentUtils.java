package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.CommonsBase;

/**
 * The reader's access state: whether the app's own access is premium, and whether a user is
 * signed in. The subscriptions of the sibling apps are AppHelper.hasUsablePremium's.
 */
public final class ConsentUtils {
    private ConsentUtils() {
    }

    /**
     * True while the app's own access is premium: a store purchase (in the app or with Google), the
     * signed-in account's level, or the network the device is on (the IP check).
     */
    public static boolean isPremium() {
        return (CommonsBase.sIsPremiumSubscription && CommonsBase.sPremiumLevelFromSubscription > 0)
                || (CommonsBase.sIsPremiumSubscriptionWithGoogle && CommonsBase.sPremiumSubscriptionWithGoogleLevel > 0)
                || (AppConstants.currentUser != null && AppConstants.currentUser.isPremium())
                || (AppConstants.ipCheckData != null && AppConstants.ipCheckData.isPremium());
    }

    /** A subscriber is a reader with usable premium access. */
    public static boolean isSubscriber() {
        return isPremium();
    }

    public static boolean isPremiumSubscriber() {
        return isPremium();
    }

    public static boolean isLoggedIn() {
        return AppConstants.currentUser != null;
    }

    /** True when nothing is known of the reader: not signed in and without a subscription. */
    public static boolean isStatusUnknown() {
        return !isLoggedIn() && !isPremium();
    }
}
