package evdarix.milibrisreader;

/**
 * What an AAC AudioSpecificConfig gives: sample rate, channel count and the RFC 6381 codecs
 * string.
 */
public final class AacConfig {
    public final int sampleRateHz;
    public final int channelCount;
    public final String codecs;

    public AacConfig(int sampleRateHz, int channelCount, String codecs) {
        this.sampleRateHz = sampleRateHz;
        this.channelCount = channelCount;
        this.codecs = codecs;
    }
}
