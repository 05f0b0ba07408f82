package evdarix.milibrisreader;

/** The size of decoded video frames, with the rotation to apply and the pixel aspect ratio. */
public final class VideoDimensions {
    public static final VideoDimensions UNKNOWN = new VideoDimensions(0, 0, 0, 1f);

    public final int width;
    public final int height;
    public final int rotation;
    public final float pixelWidthHeightRatio;

    public VideoDimensions(int width, int height, int rotation, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }
}
