package evdarix.milibrisreader;

/** Builds an event of a video ad session: its kind, the session's id and its payload. */
public final class EventBuilder {
    public final int kind;
    public final Object payload = new EventPayload();
    public String id;

    public EventBuilder(int kind) {
        this.kind = kind;
    }

    public EventBuilder setId(String id) {
        this.id = id;
        return this;
    }
}
