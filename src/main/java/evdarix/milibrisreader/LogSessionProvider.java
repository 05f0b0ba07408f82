package evdarix.milibrisreader;

import android.media.metrics.LogSessionId;

/** Gives the platform metrics log session a player's codecs and DRM sessions are tagged with. */
public final class LogSessionProvider {
    private final LogSessionId sessionId;

    public LogSessionProvider(LogSessionId sessionId) {
        this.sessionId = sessionId;
    }

    public LogSessionId getSessionId() {
        return sessionId;
    }
}
