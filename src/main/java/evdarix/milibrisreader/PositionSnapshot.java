package evdarix.milibrisreader;

/** Where playback stood when its position jumped: the media item, period and position in ms. */
public final class PositionSnapshot {
    public final int mediaItemIndex;
    public final int periodIndex;
    public final long positionMs;

    public PositionSnapshot(int mediaItemIndex, int periodIndex, long positionMs) {
        this.mediaItemIndex = mediaItemIndex;
        this.periodIndex = periodIndex;
        this.positionMs = positionMs;
    }
}
