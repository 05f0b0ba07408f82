package evdarix.milibrisreader;

/** The size a loaded banner ad came with, as sent by the ad service: width, height, or fluid. */
public final class AdSizeParcel {
    public final int width;
    public final int height;
    public final boolean isFluid;

    public AdSizeParcel(int width, int height, boolean isFluid) {
        this.width = width;
        this.height = height;
        this.isFluid = isFluid;
    }
}
