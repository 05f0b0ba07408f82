package evdarix.milibrisreader;

/**
 * Publishes an event to the components subscribed to its type.
 */
public interface EventPublisher {
    void publish(Object event);
}
