package evdarix.milibrisreader;

/**
 * Regroups TrueHD audio samples into chunks of a fixed number of sync frames.
 */
public final class AudioChunker {
    public final int chunkSize;

    public AudioChunker(int chunkSize) {
        this.chunkSize = chunkSize;
    }
}
