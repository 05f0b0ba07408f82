package evdarix.milibrisreader;

/** How an audio track is set up: encoding, channel mask, buffer size and tunneled playback. */
public final class AudioTrackConfig {
    public final int encoding;
    public final int channelMask;
    public final int bufferSize;
    public final boolean isTunneling;

    public AudioTrackConfig(int encoding, int channelMask, int bufferSize, boolean isTunneling) {
        this.encoding = encoding;
        this.channelMask = channelMask;
        this.bufferSize = bufferSize;
        this.isTunneling = isTunneling;
    }
}
