package evdarix.milibrisreader;

/** A size in pixels, as worked out for drawing a drawable into a bitmap. */
public final class PixelSize {
    public final int width;
    public final int height;

    public PixelSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
