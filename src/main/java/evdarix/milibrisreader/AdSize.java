package evdarix.milibrisreader;

/** Size of a banner ad in density-independent pixels; a fluid ad takes the width it is given (-3). */
public final class AdSize {
    public final int width;
    public final int height;
    public final boolean isFluid;

    public AdSize(int width, int height, boolean isFluid) {
        this.width = width;
        this.height = height;
        this.isFluid = isFluid;
    }
}
