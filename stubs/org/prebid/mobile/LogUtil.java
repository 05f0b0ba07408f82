// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile;

import android.util.Log;

/** The SDK's log: d at a given android.util.Log priority, b for errors, a for warnings. */
public final class LogUtil {
    private static final String TAG = "PrebidMobile";

    private LogUtil() {
    }

    public static void d(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }

    public static void a(String message) {
        Log.w(TAG, message);
    }
}
