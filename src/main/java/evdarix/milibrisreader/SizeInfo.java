package evdarix.milibrisreader;

/** The size details of an ad response: how the ad is to be displayed. */
public final class SizeInfo {
    public final int displayMode;

    public SizeInfo(int displayMode) {
        this.displayMode = displayMode;
    }
}
