package evdarix.milibrisreader;

/**
 * Services shared by the ad code, such as the launcher of ad click intents.
 */
public final class AdServices {
    public static final AdServices INSTANCE = new AdServices();

    public final IntentLauncher intentLauncher = new IntentLauncher();

    private AdServices() {
    }
}
