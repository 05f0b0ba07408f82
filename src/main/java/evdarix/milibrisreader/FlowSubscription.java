package evdarix.milibrisreader;

/** The link between a stream and its subscriber: asks for more items, or stops them. */
public interface FlowSubscription {
    void request(long count);

    void cancel();
}
