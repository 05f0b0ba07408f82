package evdarix.milibrisreader;

/** One banner slot of a unified ad request: its size, ad unit and how many ads it takes. */
public final class BannerSlot {
    public final int width;
    public final String adUnitId;
    public final int height;
    public final int count;

    public BannerSlot(int width, String adUnitId, int height, int count) {
        this.width = width;
        this.adUnitId = adUnitId;
        this.height = height;
        this.count = count;
    }
}
