package evdarix.milibrisreader;

/** A source of at most one value, which an observer subscribes to. */
public interface MaybeProducer {
    void subscribe(Object observer);
}
