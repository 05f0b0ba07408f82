package evdarix.milibrisreader;

/**
 * An audio track offered to the track selector: its format, how well the renderer supports it,
 * whether it may play offloaded, the channel count check it goes through and the renderer's
 * support for switching between MIME types.
 */
public final class AudioTrackInfo {
    public final int rendererIndex;
    public final TrackSet group;
    public final int trackIndex;
    public final TrackFormat format;
    public final SelectorParameters parameters;
    public final int support;
    public final boolean hardwareOffloadSupported;
    public final ReaderSource channelCountCheck;
    public final int mixedMimeTypeSupport;

    public AudioTrackInfo(int rendererIndex, TrackSet group, int trackIndex, SelectorParameters parameters, int support,
            boolean hardwareOffloadSupported, ReaderSource channelCountCheck, int mixedMimeTypeSupport) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.format = group.formats[trackIndex];
        this.parameters = parameters;
        this.support = support;
        this.hardwareOffloadSupported = hardwareOffloadSupported;
        this.channelCountCheck = channelCountCheck;
        this.mixedMimeTypeSupport = mixedMimeTypeSupport;
    }
}
