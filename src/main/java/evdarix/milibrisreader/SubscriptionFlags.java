package evdarix.milibrisreader;

/**
 * The stored subscription state: whether subscription info is known, and whether it came from a
 * Play Store purchase.
 */
public final class SubscriptionFlags {
    public static boolean hasInfo;
    public static boolean hasGoogleInfo;

    private SubscriptionFlags() {
    }
}
