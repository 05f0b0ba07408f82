package evdarix.milibrisreader;

/**
 * Where events go: transfer events of a data source, the player's analytics events, a noisy-audio
 * event or a reported error. A sink answers only the events of its kind; the others throw.
 */
public interface EventSink {
    default void onEvent(TransferEvent event) {
        throw new UnsupportedOperationException("This sink takes no transfer event");
    }

    default void send(SimpleEvent event) {
        throw new UnsupportedOperationException("This sink takes no simple event");
    }

    /** The time the next analytics event is stamped with. */
    default Object currentEventTime() {
        throw new UnsupportedOperationException("This sink keeps no event time");
    }

    default void sendEvent(Object eventTime, int eventType, SimpleEventAction action) {
        throw new UnsupportedOperationException("This sink takes no analytics event");
    }

    /** An event named by its name, then key and value pairs. */
    default void reportEvent(String name, String... keysAndValues) {
        throw new UnsupportedOperationException("This sink takes no reported event");
    }
}
