package evdarix.milibrisreader;

/**
 * The marker a disposable slot holds once disposed; disposing it again does nothing.
 */
public enum DisposedState implements DisposableHandle {
    DISPOSED;

    @Override
    public void dispose() {
        // Already disposed.
    }
}
