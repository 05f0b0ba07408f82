// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.prebid.mobile.rendering.sdk.SdkInitializer;

/** SDK set-up: a timeout (ms), b a set-up flag the app turns on, c account id, d status endpoint, e server host. */
public final class PrebidMobile {
    /** GMA SDK version this SDK was checked against. */
    private static final String TESTED_GMA_VERSION = "25.4.0";

    public static int a = 2000;
    public static boolean b;
    public static String c = "";
    public static String d;
    public static Host e;

    private PrebidMobile() {
    }

    public static boolean a() {
        return SdkInitializer.isInitialized();
    }

    public static boolean isSdkInitialized() {
        return SdkInitializer.isInitialized();
    }

    /** "major.minor.patch" as three numbers; a missing or unreadable part counts as 0. */
    public static int[] b(String version) {
        int[] parts = new int[3];
        String[] tokens = version == null ? new String[0] : version.split("\\.");
        for (int i = 0; i < 3 && i < tokens.length; i++) {
            try {
                parts[i] = Integer.parseInt(tokens[i].replaceAll("[^0-9].*", ""));
            } catch (NumberFormatException ignored) {
                parts[i] = 0;
            }
        }
        return parts;
    }

    public static void setPrebidServerAccountId(String accountId) {
        c = accountId;
    }

    public static void setCustomStatusEndpoint(String url) {
        d = url;
    }

    public static void setTimeoutMillis(int timeoutMillis) {
        a = timeoutMillis;
    }

    /** Points the SDK at the server URL and starts it; onInitialized (may be null) runs on the main thread after. */
    public static void initializeSdk(Context context, String serverUrl, Runnable onInitialized) {
        Host.b.a = serverUrl;
        e = Host.b;
        SdkInitializer.a(context);
        if (onInitialized != null) {
            new Handler(Looper.getMainLooper()).post(onInitialized);
        }
    }

    /** Logs a warning when the app's GMA SDK version differs from the tested one; the first differing part decides. */
    public static void checkGoogleMobileAdsCompatibility(String gmaVersion) {
        int[] tested = b(TESTED_GMA_VERSION);
        int[] current = b(gmaVersion);
        for (int i = 0; i < 3; i++) {
            if (tested[i] > current[i]) {
                LogUtil.a("You should update GMA SDK version to " + TESTED_GMA_VERSION
                        + " version that was tested with Prebid SDK (current version " + gmaVersion + ")");
                return;
            }
            if (current[i] > tested[i]) {
                LogUtil.a("The current version of Prebid SDK is not validated with your version of GMA SDK "
                        + gmaVersion + " (Prebid SDK tested on " + TESTED_GMA_VERSION + ").");
                return;
            }
        }
    }
}
