package evdarix.milibrisreader;

/** Action run with a value, or without one where the caller has none to give. */
public interface Action {
    void invoke(Object obj);

    /** Runs the action without a value. */
    default void invoke() {
        invoke(null);
    }
}
