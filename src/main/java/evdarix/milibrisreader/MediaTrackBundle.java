/*
 * Bundles one track's info, reader and output, and adds a TrueHD sample rechunker only when the
 * track is an audio/true-hd stream.
 */
package evdarix.milibrisreader;

import androidx.media3.extractor.TrueHdSampleRechunker;

public final class MediaTrackBundle {
    public final TrackInfo trackInfo;
    public final SourceReader sourceReader;
    public final TrackOutput bufferPool;
    public final TrueHdSampleRechunker trueHdRemapper;
    public int index;

    public MediaTrackBundle(TrackInfo trackInfo, SourceReader demuxer, TrackOutput pool) {
        this.trackInfo = trackInfo;
        this.sourceReader = demuxer;
        this.bufferPool = pool;
        // Any other sample MIME type leaves trueHdRemapper null, so callers must check it before
        // use.
        this.trueHdRemapper = "audio/true-hd".equals(trackInfo.format.sampleMimeType) ? new TrueHdSampleRechunker() : null;
    }
}
