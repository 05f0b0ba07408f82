package evdarix.milibrisreader;

/**
 * Receives the values a stream or dispatcher hands on, one call per value.
 */
public interface EventConsumer {
    void accept(Object value);
}
