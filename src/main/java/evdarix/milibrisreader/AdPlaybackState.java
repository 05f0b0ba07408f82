package evdarix.milibrisreader;

/** The ads of a period: the id of the ads request and how many ad groups it holds; {@link #NONE} has none. */
public final class AdPlaybackState {
    public static final AdPlaybackState NONE = new AdPlaybackState(null, 0);

    public final Object adsId;
    public final int adGroupCount;

    public AdPlaybackState(Object adsId, int adGroupCount) {
        this.adsId = adsId;
        this.adGroupCount = adGroupCount;
    }
}
