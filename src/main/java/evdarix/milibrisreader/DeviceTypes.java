/*
 * Static helpers. One slices a cue timeline into timed chunks and hands them to a callback. The
 * others classify the device as a tablet, a large screen or a television, using the screen
 * configuration or package features. Each classification is computed on first use and stored in a
 * static Boolean, and later calls return that stored value.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;

public abstract class DeviceTypes {
    public static Boolean cachedLandscape;
    public static Boolean cachedLargeScreen;
    public static Boolean cachedPhone;
    public static Boolean cachedPortrait;
    public static Boolean cachedSmallScreen;
    public static Boolean cachedTablet;
    public static Boolean cachedTelevision;

    /**
     * For each event time that has cues, emits those cues starting at that time and lasting until
     * the next event time; spans of zero length are skipped. Example: event times 0, 500 and 800
     * with cues only at 0 give one chunk at 0 lasting 500. Cues at the last event time have no
     * end, so it calls Analytics.fail and stops.
     */
    public static void dispatchEventChunks(CueTimeline cueTimeline, BundleCallback bundleCallback) {
        for (int i = 0; i < cueTimeline.getEventTimeCount(); i++) {
            long eventTime = cueTimeline.getEventTime(i);
            java.util.List cues = cueTimeline.getCues(eventTime);
            if (!cues.isEmpty()) {
                if (i == cueTimeline.getEventTimeCount() - 1) {
                    Analytics.fail();
                    return;
                } else {
                    long duration = cueTimeline.getEventTime(i + 1) - cueTimeline.getEventTime(i);
                    if (duration > 0) {
                        bundleCallback.onResult(new ResultPayload(ImmutableListBase.copyOf(cues), eventTime, duration));
                    }
                }
            }
        }
    }

    public static boolean isTablet(Resources resources) {
        if (resources == null) {
            return false;
        }
        Boolean bool = cachedTablet;
        if (bool == null) {
            Configuration configuration = resources.getConfiguration();
            boolean z = true;
            // A tablet needs a screen layout size of at most 3 (large) and a smallest width of at
            // least 600dp. An xlarge layout (4) therefore counts as not a tablet here.
            if ((configuration.screenLayout & 15) > 3 || configuration.smallestScreenWidthDp < 600) {
                z = false;
            }
            bool = Boolean.valueOf(z);
            cachedTablet = bool;
        }
        return bool.booleanValue();
    }

    public static boolean isLargeScreen(Context context) {
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        Boolean bool = cachedLargeScreen;
        if (bool == null) {
            boolean z = true;
            // A large screen is either an xlarge layout size or a tablet according to isTablet.
            // That call also fills the tablet cache.
            if ((resources.getConfiguration().screenLayout & 15) <= 3 && !isTablet(resources)) {
                z = false;
            }
            bool = Boolean.valueOf(z);
            cachedLargeScreen = bool;
        }
        return bool.booleanValue();
    }

    public static boolean isTelevision(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Boolean bool = cachedTelevision;
        if (bool == null) {
            // Any one of the three system features is enough to mark the device as a television.
            bool = Boolean.valueOf(packageManager.hasSystemFeature("com.google.android.tv") || packageManager.hasSystemFeature("android.hardware.type.television") || packageManager.hasSystemFeature("android.software.leanback"));
            cachedTelevision = bool;
        }
        return bool.booleanValue();
    }
}
