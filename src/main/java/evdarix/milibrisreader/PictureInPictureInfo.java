package evdarix.milibrisreader;

/**
 * Tells whether the activity entered or left picture-in-picture mode.
 */
public final class PictureInPictureInfo {
    public final boolean isInPip;

    public PictureInPictureInfo(boolean isInPip) {
        this.isInPip = isInPip;
    }
}
