package evdarix.milibrisreader;

/** Event repository of the audience-measurement SDK; no file gives its members beyond construction. */
public final class EventRepository {
    public final int kind;
    public final HttpClient client;
    public final Clock clock;

    public EventRepository(int kind, HttpClient client, Clock clock) {
        this.kind = kind;
        this.client = client;
        this.clock = clock;
    }
}
