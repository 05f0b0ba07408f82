package evdarix.milibrisreader;

/** A source of one value, which an observer subscribes to. */
public interface SingleSourceLike {
    void subscribe(Object observer);
}
