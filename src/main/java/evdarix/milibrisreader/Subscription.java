package evdarix.milibrisreader;

/**
 * Link between a subscriber and its upstream: asks for more items or stops them.
 */
public interface Subscription {
    void request(long n);

    void cancel();
}
