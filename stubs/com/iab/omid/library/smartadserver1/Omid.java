// Stand-in for the IAB Open Measurement SDK, partner build smartadserver1 (not served by the registry): sessions
// and events are checked and kept on the device, no verification script runs.
package com.iab.omid.library.smartadserver1;

import android.content.Context;
import android.os.SystemClock;

/** Activation of the Open Measurement SDK and the time of the user's last activity. */
public final class Omid {
    private static volatile boolean active;
    private static volatile long lastActivity;

    private Omid() {
    }

    public static void activate(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        active = true;
    }

    public static boolean isActive() {
        return active;
    }

    public static void updateLastActivity() {
        lastActivity = SystemClock.elapsedRealtime();
    }
}
