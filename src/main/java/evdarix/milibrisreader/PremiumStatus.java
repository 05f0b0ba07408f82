package evdarix.milibrisreader;

/**
 * Whether the signed-in reader has a premium subscription, as last read from the account.
 */
public final class PremiumStatus {

    private PremiumStatus() {
    }

    public static boolean isPremium() {
        return AppConstants.isPremium;
    }
}
