package evdarix.milibrisreader;

public final class MediaTrackBundle {
    public final TrackInfo trackInfo;
    public final SourceReader sourceReader;
    public final BufferPool bufferPool;
    public final TrueHdRemapper trueHdRemapper;
    public int index;

    public MediaTrackBundle(TrackInfo trackInfo, SourceReader demuxer, BufferPool pool) {
        this.trackInfo = trackInfo;
        this.sourceReader = demuxer;
        this.bufferPool = pool;
        // Only TrueHD audio tracks get a remapper; every other format leaves it null, so callers
        // must check before use.
        this.trueHdRemapper = "audio/true-hd".equals(trackInfo.format.sampleMimeType) ? new TrueHdRemapper(1) : null;
    }
}
