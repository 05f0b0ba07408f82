package evdarix.milibrisreader;

/** The handle a single-value subscriber gives its downstream: disposing it cancels the upstream. */
public interface SuccessSource extends DisposableHandle {
    void cancel();

    @Override
    default void dispose() {
        cancel();
    }
}
