package evdarix.milibrisreader;

/**
 * The reader's access state: whether a subscription gives premium access, and whether a user is
 * signed in.
 */
public final class ConsentUtils {
    private ConsentUtils() {
    }

    /** True while one of the reader's subscriptions gives usable premium access. */
    public static boolean isPremium() {
        return AppHelper.hasUsablePremium();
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
