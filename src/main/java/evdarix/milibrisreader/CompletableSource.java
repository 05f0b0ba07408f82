package evdarix.milibrisreader;

/**
 * A source that only completes or fails, telling the observer it is subscribed with.
 * No file makes one yet, so no source is given.
 */
public interface CompletableSource {
    void subscribe(Object observer);
}
