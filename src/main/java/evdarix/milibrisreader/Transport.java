package evdarix.milibrisreader;

/**
 * Sends a component's events (in-app messaging impressions, clicks) to its backend.
 */
public interface Transport {
    void send(Object event);
}
