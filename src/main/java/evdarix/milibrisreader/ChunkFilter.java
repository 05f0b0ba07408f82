package evdarix.milibrisreader;

/** The published format of one track: its id, sample type, buffer size, channels, rate and language. */
public final class ChunkFilter {
    public final String id;
    public final String sampleMimeType;
    public final int maxInputSize;
    public final int channelCount;
    public final int sampleRate;
    public final String language;

    public ChunkFilter(FormatBuilderCompat builder) {
        this.id = builder.id;
        this.sampleMimeType = builder.sampleMimeType;
        this.maxInputSize = builder.maxInputSize;
        this.channelCount = builder.channelCount;
        this.sampleRate = builder.sampleRate;
        this.language = builder.language;
    }
}
