package evdarix.milibrisreader;

/**
 * A width and height in dp that an ad slot accepts, as listed in the ad debug records.
 */
public class AdDimension {
    public final int width;
    public final int height;

    public AdDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
