/*
 * Groups a renderer, its sample stream and its track selection with a mutable state code and
 * decoder slot.
 */
package evdarix.milibrisreader;

public final class AudioFormatState {
    public final AudioChunker audioCodec;
    public final RendererInfo renderer;
    public final SampleStreamInfo sampleStream;
    public final TrackSelection trackSelector;
    public int state;
    public AudioDecoder decoder;

    public AudioFormatState(RendererInfo renderer, SampleStreamInfo sampleStream, TrackSelection trackSelector) {
        this.renderer = renderer;
        this.sampleStream = sampleStream;
        this.trackSelector = trackSelector;
        // An AudioChunker(2) is created only for the audio/true-hd MIME type; any other type, or a
        // null one, leaves audioCodec null.
        this.audioCodec = "audio/true-hd".equals(renderer.format.mimeType) ? new AudioChunker(2) : null;
    }
}
