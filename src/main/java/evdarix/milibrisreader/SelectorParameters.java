package evdarix.milibrisreader;

/**
 * Constraints the track selector applies: the viewport video tracks should fill (unbounded by
 * default) and whether the viewport may be rotated to fit them.
 */
public final class SelectorParameters {
    public final int viewportWidth;
    public final int viewportHeight;
    public final boolean rotationAllowed;
    public final boolean reselectOnAudioChange;

    public SelectorParameters(int viewportWidth, int viewportHeight, boolean rotationAllowed, boolean reselectOnAudioChange) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.rotationAllowed = rotationAllowed;
        this.reselectOnAudioChange = reselectOnAudioChange;
    }

    public SelectorParameters() {
        this(Integer.MAX_VALUE, Integer.MAX_VALUE, true, true);
    }
}
