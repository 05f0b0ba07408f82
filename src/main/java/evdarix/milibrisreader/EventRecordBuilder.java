package evdarix.milibrisreader;

import java.util.HashMap;
import java.util.Map;

/** Copies an {@link EventRecord} and lets metadata be added before building the new record. */
public final class EventRecordBuilder {
    private final EventRecord source;
    private final Map<String, String> metadata;

    public EventRecordBuilder(EventRecord record) {
        this.source = record;
        this.metadata = new HashMap<>(record.metadata);
    }

    public EventRecordBuilder addMetadata(String key, String value) {
        this.metadata.put(key, value);
        return this;
    }

    public EventRecord build() {
        return new EventRecord(source.transportName, source.code, source.payload, source.eventMillis,
                source.uptimeMillis, metadata);
    }
}
