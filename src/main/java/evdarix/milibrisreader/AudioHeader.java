package evdarix.milibrisreader;

/** What the header of an AC-4 sync frame tells: sample rate, frame size in bytes and samples per frame. */
public final class AudioHeader {
    public final int sampleRate;
    public final int frameSize;
    public final int sampleCount;
    public final boolean hasCrc;

    public AudioHeader(int sampleRate, int frameSize, int sampleCount, boolean hasCrc) {
        this.sampleRate = sampleRate;
        this.frameSize = frameSize;
        this.sampleCount = sampleCount;
        this.hasCrc = hasCrc;
    }
}
