package evdarix.milibrisreader;

/**
 * A width and height in dp that an ad slot accepts, as listed in the ad debug records.
 */
public class AdDimension extends AdDimensions {

    public AdDimension(int width, int height) {
        super(width, height);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
