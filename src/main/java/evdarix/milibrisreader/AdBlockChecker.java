package evdarix.milibrisreader;

/**
 * Whether the reader has premium access, which lifts the paywall, the ads, the sponsored
 * widgets and the games' daily limits. Callers ask it under several names; all give the
 * subscription check of {@link ConsentUtils#isPremium()}.
 */
public final class AdBlockChecker {
    private AdBlockChecker() {
    }

    public static boolean isActive() {
        return ConsentUtils.isPremium();
    }

    public static boolean check() {
        return isActive();
    }

    public static boolean isDetected() {
        return isActive();
    }

    public static boolean hasPremium() {
        return isActive();
    }

    public static boolean isPremiumAccount() {
        return isActive();
    }

    public static boolean hasUnlimitedAccess() {
        return isActive();
    }

    public static boolean isAdBlockerActive() {
        return isActive();
    }

    public static boolean isAdBlockActive() {
        return isActive();
    }

    public static boolean isBlocked() {
        return isActive();
    }
}
