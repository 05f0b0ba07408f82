package evdarix.milibrisreader;

/** Data of a published event; the time it happened is set by the sender. */
public class EventPayload {
    public EventTime timestamp;
}
