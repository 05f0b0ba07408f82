/*
 * Forwards named events to Adjust, but only while StatsManager.sCanUseAdjust allows it; both
 * methods build a fresh AdjustEvent per call.
 */
package fr.fentefen.lefigarov3.data.stats;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public class AdjustStats {
    /**
     * envoi des événements adjust liés au passage par une pub criteo
     */
    public static void addAdjustCriteoStat(String eventName, String value) {
        // Both name and value must be non-empty before anything is sent, and only the name goes
        // into the event.
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(value)) {
            AdjustEvent event = new AdjustEvent(eventName);

            if (StatsManager.sCanUseAdjust) {
                Adjust.trackEvent(event);
            }
        }
    }

    public static void trackEvent(String eventName) {
        if (StatsManager.sCanUseAdjust) {
            Adjust.trackEvent(new AdjustEvent(eventName));
        }
    }
}
