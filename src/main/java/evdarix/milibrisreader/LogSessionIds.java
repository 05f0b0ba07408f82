package evdarix.milibrisreader;

import android.media.metrics.LogSessionId;

/** Media metrics session ids. */
public final class LogSessionIds {
    private LogSessionIds() {
    }

    /** The id of no session, the value before a player is given one (Android 12 and later). */
    public static LogSessionId defaultSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }
}
