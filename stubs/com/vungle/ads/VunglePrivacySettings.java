// Stand-in for the Vungle (Liftoff) Ads SDK (com.vungle:vungle-ads, not served by the registry).
package com.vungle.ads;

/** The user's privacy choices for Vungle ads. */
public final class VunglePrivacySettings {
    private static volatile boolean ccpaOptedIn = true;

    private VunglePrivacySettings() {
    }

    /** true when the user allows the sale of their data under CCPA. */
    public static void setCCPAStatus(boolean optedIn) {
        ccpaOptedIn = optedIn;
    }
}
