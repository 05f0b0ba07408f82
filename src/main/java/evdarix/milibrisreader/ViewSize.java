package evdarix.milibrisreader;

/** Size of a view in pixels, as an image request is decoded for it. */
public final class ViewSize {
    public final int width;
    public final int height;

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ViewSize && ((ViewSize) o).width == width && ((ViewSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return "ViewSize(" + width + "x" + height + ")";
    }
}
