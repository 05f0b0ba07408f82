package evdarix.milibrisreader;

/** Format of PCM audio an encoding processor is configured with: sample rate, channels and encoding. */
public final class AudioSpec {
    /** No format: the processor leaves the audio as it is. */
    public static final AudioSpec EMPTY = new AudioSpec(-1, -1, -1);

    public final int rate;
    public final int channels;
    public final int encoding;

    public AudioSpec(int rate, int channels, int encoding) {
        this.rate = rate;
        this.channels = channels;
        this.encoding = encoding;
    }

    @Override
    public String toString() {
        return "AudioSpec[rate=" + rate + ", channels=" + channels + ", encoding=" + encoding + ']';
    }
}
