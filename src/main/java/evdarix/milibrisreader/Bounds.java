/*
 * Holds a rectangle's four integer edges, and derives width as right minus left and height as
 * bottom minus top.
 */
package evdarix.milibrisreader;

public final class Bounds {
    public int left;
    public int bottom;
    public int top;
    public int right;

    public final int getWidth() {
        return this.right - this.left;
    }

    public final int getHeight() {
        return this.bottom - this.top;
    }
}
