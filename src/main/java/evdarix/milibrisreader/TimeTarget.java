package evdarix.milibrisreader;

/**
 * Receives a time, with a flag, from a {@link DispatchTask}.
 */
public interface TimeTarget {
    void dispatch(long time, boolean flag);
}
