package evdarix.milibrisreader;

/**
 * A width and height in dp of an ad slot's size.
 */
public class AdDimensions {
    public final int width;
    public final int height;

    public AdDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
