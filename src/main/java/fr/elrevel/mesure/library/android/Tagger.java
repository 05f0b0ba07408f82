package fr.elrevel.mesure.library.android;

import android.content.Context;

import fr.elrevel.mesure.library.android.log.Logger;

public class Tagger {

    private static Tracker tracker;

    /**
     * To enable or disable logs.
     *
     * @param value true to enable logs.
     */
    public static void enableLogs(boolean value) {
        Logger.setEnabled(value);
    }

    /**
     * To init the {@link Tagger} with the {@link Context}. It checks if already not initialized.
     *
     * @param context the {@link Context}
     */
    public static synchronized void init(Context context) {
        if (null == tracker) {
            // Only the first call creates the tracker; later calls, whatever their context, keep
            // it.
            if (null == context) {
                Logger.warn("ACPM_MESURE", "Context should never be null. Going into degraded mode, hits won't contain the AAID.");
            }
            // A null context still builds a tracker, so hits keep being sent, just without the
            // AAID.
            tracker = new Tracker(context);
        }
    }

    /**
     * To send the hit.
     *
     * @param hit The hit.
     */
    public static void send(final String hit) {
        // Call init first: until then tracker is null.
        tracker.track(hit);
    }

}
