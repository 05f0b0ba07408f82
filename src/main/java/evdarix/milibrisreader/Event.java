package evdarix.milibrisreader;

/**
 * An event waiting on a condition: once the listener's value resolves, its receiver is sent a
 * payload, carrying the condition's value when the condition matches.
 */
public class Event {
    public Condition condition;
    public Receiver receiver;

    /** Takes the payload an event delivers. */
    public interface Receiver {
        void send(Payload payload);
    }
}
