package tv.melsadex.sdk.internal;

/**
 * Listeners of the in-read ad's web bridge.
 */
public final class Y {
    private Y() {
    }

    /** Hears each message the ad's page posts to the app. */
    public interface a_2 {
        void a(String message);
    }
}
