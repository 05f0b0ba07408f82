package evdarix.milibrisreader;

import java.util.Collections;
import java.util.Map;

/**
 * One event handed to the transport for upload: the transport's name, an optional code, the
 * encoded payload, when it happened (wall clock and uptime) and its metadata.
 */
public final class EventRecord {
    public final String transportName;
    public final Integer code;
    public final byte[] payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map<String, String> metadata;

    public EventRecord(String transportName, Integer code, byte[] payload, long eventMillis, long uptimeMillis, Map<String, String> metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = Collections.unmodifiableMap(metadata);
    }

    /** A builder holding this event's values, to add metadata to a copy. */
    public EventRecordBuilder toBuilder() {
        return new EventRecordBuilder(this);
    }
}
