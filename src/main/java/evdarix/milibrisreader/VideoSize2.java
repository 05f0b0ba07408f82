package evdarix.milibrisreader;

/** Size of the video a player renders, in pixels, with the ratio of a pixel's width to height. */
public final class VideoSize2 {
    public final int width;
    public final int height;
    public final float pixelWidthHeightRatio;

    public VideoSize2(int width, int height, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }
}
