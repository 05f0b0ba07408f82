package evdarix.milibrisreader;

/**
 * The publisher handed to a component that declared no events it may publish: any event it
 * publishes is refused.
 */
public final class RestrictedEventPublisher implements EventPublisher {
    @Override
    public void publish(Object event) {
        throw new IllegalArgumentException("Attempting to publish an undeclared event " + event + ".");
    }
}
