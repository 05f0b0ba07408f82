package evdarix.milibrisreader;

import java.util.Map;

/** A non-fatal error to persist for a crash-report session: its custom keys, session and time (s). */
public final class NonFatalEvent {
    public final Map<?, ?> customKeys;
    public final String sessionId;
    public final long timestampSeconds;

    public NonFatalEvent(Map<?, ?> customKeys, String sessionId, long timestampSeconds) {
        this.customKeys = customKeys;
        this.sessionId = sessionId;
        this.timestampSeconds = timestampSeconds;
    }
}
