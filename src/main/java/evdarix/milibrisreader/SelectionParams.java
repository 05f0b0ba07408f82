package evdarix.milibrisreader;

/** Settings of a track selection that decide which tracks are eligible. */
public final class SelectionParams {
    /** Whether tracks the device reports it cannot play may still be picked when nothing else fits. */
    public final boolean allowExceedsCapabilities;

    public SelectionParams(boolean allowExceedsCapabilities) {
        this.allowExceedsCapabilities = allowExceedsCapabilities;
    }
}
