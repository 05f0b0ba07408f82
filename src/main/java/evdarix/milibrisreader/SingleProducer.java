package evdarix.milibrisreader;

/** A source of one value, which an observer subscribes to. */
public interface SingleProducer {
    void subscribe(Object observer);
}
