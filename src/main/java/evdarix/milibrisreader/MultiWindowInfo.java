package evdarix.milibrisreader;

/**
 * Tells whether the activity entered or left multi-window mode.
 */
public final class MultiWindowInfo {
    public final boolean isInMultiWindow;

    public MultiWindowInfo(boolean isInMultiWindow) {
        this.isInMultiWindow = isInMultiWindow;
    }
}
