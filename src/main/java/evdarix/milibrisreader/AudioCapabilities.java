package evdarix.milibrisreader;

import java.util.Arrays;

/**
 * What an audio output can play: the encodings it takes (sorted) and its largest channel count.
 */
public final class AudioCapabilities {
    /** Plain 16-bit PCM on up to eight channels, as every output takes. */
    public static final AudioCapabilities DEFAULT = new AudioCapabilities(new int[] {2}, 8);
    /** An external surround receiver: PCM, AC-3 and E-AC-3 on up to ten channels. */
    public static final AudioCapabilities EXTERNAL_SURROUND = new AudioCapabilities(new int[] {2, 5, 6}, 10);

    public final int[] supportedEncodings;
    public final int maxChannelCount;

    public AudioCapabilities(int[] supportedEncodings, int maxChannelCount) {
        if (supportedEncodings != null) {
            this.supportedEncodings = Arrays.copyOf(supportedEncodings, supportedEncodings.length);
            Arrays.sort(this.supportedEncodings);
        } else {
            this.supportedEncodings = new int[0];
        }
        this.maxChannelCount = maxChannelCount;
    }
}
