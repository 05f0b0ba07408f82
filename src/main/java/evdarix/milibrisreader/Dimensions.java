/*
 * Immutable pair of integer width and height, set once in the constructor.
 */
package evdarix.milibrisreader;

public final class Dimensions {
    public final int width;
    public final int height;

    public Dimensions(final int width, final int height) {
        this.width = width;
        this.height = height;
    }
}
