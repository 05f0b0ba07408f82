package evdarix.milibrisreader;

/** A pool of one shared instance: each acquire must be matched by a release of the same value. */
public interface SharedPool {
    Object acquireShared();

    void releaseShared(Object value);
}
