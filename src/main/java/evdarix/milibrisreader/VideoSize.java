package evdarix.milibrisreader;

/**
 * Size of the video being played, in pixels, with the rotation the renderer leaves to the view
 * and the ratio of a pixel's width to its height.
 */
public final class VideoSize {
    public final int width;
    public final int height;
    public final int unappliedRotationDegrees;
    public final float pixelWidthHeightRatio;

    public VideoSize(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.unappliedRotationDegrees = unappliedRotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }
}
