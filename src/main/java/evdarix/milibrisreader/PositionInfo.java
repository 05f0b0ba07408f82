package evdarix.milibrisreader;

/** Where playback stands: the window and period played and the positions in them, in ms. */
public final class PositionInfo {
    public final int windowIndex;
    public final int periodIndex;
    public final long positionMs;
    public final long contentPositionMs;

    public PositionInfo(int windowIndex, int periodIndex, long positionMs, long contentPositionMs) {
        this.windowIndex = windowIndex;
        this.periodIndex = periodIndex;
        this.positionMs = positionMs;
        this.contentPositionMs = contentPositionMs;
    }
}
