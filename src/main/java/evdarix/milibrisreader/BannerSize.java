package evdarix.milibrisreader;

/** The size of an ad banner, in dp. */
public final class BannerSize {
    public final int width;
    public final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
