package evdarix.milibrisreader;

import android.content.Context;

import java.util.HashMap;

/**
 * The ad partner SDK's registration: the app key and context it was set up with, its slot groups
 * and distribution, the current session and the number of initialization calls.
 */
public final class ApsRegistration {
    /** Published once the first initialization has finished. */
    public static volatile ApsRegistration instance;
    public static String appKey;
    public static Context appContext;
    public static HashMap slotGroups;
    public static String distribution;
    public static Integer initCallCount = 0;
    /** The host app's version, read by the start-up task. */
    public static String appVersion;
    public static long sessionStartTime;

    public ActivityMonitor activityMonitor;

    /** Starts a new session of the SDK now. */
    public static void startSession() {
        sessionStartTime = System.currentTimeMillis();
    }
}
