package evdarix.milibrisreader;

import android.media.metrics.LogSessionId;

/**
 * Access to platform log session ids (API 31+).
 */
public final class LogSessionIdHelper {
    private LogSessionIdHelper() {
    }

    /** The id meaning "no session". */
    public static LogSessionId none() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }
}
