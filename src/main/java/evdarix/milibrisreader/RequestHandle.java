package evdarix.milibrisreader;

/** A request under way that can be cancelled. */
public interface RequestHandle {
    void cancel();
}
