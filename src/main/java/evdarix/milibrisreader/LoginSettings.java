package evdarix.milibrisreader;

/** Switches of the sign-in flow: the create-subscription screen as the login, and the login type in the page URL. */
public final class LoginSettings {
    /** Whether login goes through the create-subscription screen. */
    public static boolean useCreateSubscriptionLogin;
    /** Whether the login page URL carries the login type. */
    public static boolean sendLoginType;

    private LoginSettings() {
    }
}
