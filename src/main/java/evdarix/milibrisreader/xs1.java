package evdarix.milibrisreader;

/**
 * Switch of the login flow: when set, subscribers able to create a premium account are sent to
 * the subscription-creation screen instead of the login web view. Off unless the app sets it.
 */
public final class xs1 {
    public static volatile boolean a;

    private xs1() {
    }
}
