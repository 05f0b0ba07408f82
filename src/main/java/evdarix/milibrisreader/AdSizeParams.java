package evdarix.milibrisreader;

/** The size an ad web view is made for: width, height and a size flag (0 for none). */
public final class AdSizeParams {
    public final int width;
    public final int height;
    public final int flags;

    public AdSizeParams(int width, int height, int flags) {
        this.width = width;
        this.height = height;
        this.flags = flags;
    }
}
