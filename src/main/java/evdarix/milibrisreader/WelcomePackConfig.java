package evdarix.milibrisreader;

/** Whether the welcome pack runs: set once a subscription has been bought in the app. */
public final class WelcomePackConfig {
    public static boolean enabled;

    private WelcomePackConfig() {
    }
}
