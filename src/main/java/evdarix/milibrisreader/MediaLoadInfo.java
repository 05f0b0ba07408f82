package evdarix.milibrisreader;

/** The media a load concerned: track type, format and why that format was selected. */
public final class MediaLoadInfo {
    public final int trackType;
    public final Object format;
    public final int selectionReason;

    public MediaLoadInfo(int trackType, Object format, int selectionReason) {
        this.trackType = trackType;
        this.format = format;
        this.selectionReason = selectionReason;
    }
}
