/*
 * Holds a LogSessionId that starts as the default id and can be replaced once through
 * setSessionId.
 */
package evdarix.milibrisreader;

import android.media.metrics.LogSessionId;

public final class LogSessionHolder {
    public LogSessionId sessionId;

    public LogSessionHolder(int i) {
        switch (i) {
            case 1:
                this.sessionId = LogSessionIds.defaultSessionId();
                return;
            default:
                this.sessionId = LogSessionIds.defaultSessionId();
                return;
        }
    }

    public void setSessionId(LogSessionId logSessionId) {
        // Replacement is checked to happen only while the id is still the default one.
        Preconditions.checkState(this.sessionId.equals(LogSessionIds.defaultSessionId()));
        this.sessionId = logSessionId;
    }
}
