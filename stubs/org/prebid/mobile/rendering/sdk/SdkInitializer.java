// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile.rendering.sdk;

import android.content.Context;

import org.prebid.mobile.LogUtil;
import org.prebid.mobile.PrebidMobile;

/** Starts the SDK: the stand-in checks the set-up locally (no status request) and marks the SDK ready. */
public final class SdkInitializer {
    private static volatile boolean initialized;

    private SdkInitializer() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void a(Context context) {
        if (context == null || PrebidMobile.e == null || PrebidMobile.e.a == null || PrebidMobile.e.a.isEmpty()) {
            LogUtil.b("PrebidMobile", "Can't initialize the SDK without a context and a server host.");
            return;
        }
        initialized = true;
    }
}
