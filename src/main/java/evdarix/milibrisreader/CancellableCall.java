package evdarix.milibrisreader;

/** A call in progress that can be cancelled. */
public interface CancellableCall {
    void cancel();
}
