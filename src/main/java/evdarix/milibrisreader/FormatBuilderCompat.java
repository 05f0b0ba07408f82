package evdarix.milibrisreader;

/**
 * Collects the format of an elementary audio stream before it is published to its track.
 */
public final class FormatBuilderCompat {
    public String id;
    public String sampleMimeType;
    public int maxInputSize = -1;
    public int channelCount = -1;
    public int sampleRate = -1;
    public String language;
}
