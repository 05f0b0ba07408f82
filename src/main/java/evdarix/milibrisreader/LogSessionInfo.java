package evdarix.milibrisreader;

import android.media.metrics.LogSessionId;

/**
 * Holds the platform log session id (API 31+) a player reports its metrics under.
 */
public final class LogSessionInfo {
    public LogSessionId logSessionId;

    public LogSessionInfo(LogSessionId logSessionId) {
        this.logSessionId = logSessionId;
    }
}
