package evdarix.milibrisreader;

/**
 * A video track offered to the track selector: its format, how well the renderer supports it
 * and whether it fits within the viewport.
 */
public final class VideoTrackInfo {
    public final int rendererIndex;
    public final TrackSet group;
    public final int trackIndex;
    public final TrackFormat format;
    public final SelectorParameters parameters;
    public final int support;
    public final int mixedMimeTypeSupport;
    public final boolean isWithinViewport;

    public VideoTrackInfo(int rendererIndex, TrackSet group, int trackIndex, SelectorParameters parameters, int support,
            int mixedMimeTypeSupport, boolean isWithinViewport) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.format = group.formats[trackIndex];
        this.parameters = parameters;
        this.support = support;
        this.mixedMimeTypeSupport = mixedMimeTypeSupport;
        this.isWithinViewport = isWithinViewport;
    }
}
