package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;

import java.util.Arrays;

/** The audio encodings and channel count the device's audio output accepts. */
public final class AudioCapabilitySet {
    /** Plain 16-bit PCM on up to eight channels, what every output accepts. */
    public static final AudioCapabilitySet DEFAULT = new AudioCapabilitySet(new int[]{AudioFormat.ENCODING_PCM_16BIT}, 8);

    public final int[] supportedEncodings;
    public final int maxChannelCount;

    public AudioCapabilitySet(int[] supportedEncodings, int maxChannelCount) {
        this.supportedEncodings = supportedEncodings.clone();
        Arrays.sort(this.supportedEncodings);
        this.maxChannelCount = maxChannelCount;
    }

    /** The capabilities of a plugged HDMI output, or {@link #DEFAULT} without one. */
    public static AudioCapabilitySet fromContext(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
        if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0) {
            return DEFAULT;
        }
        int[] encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
        return new AudioCapabilitySet(encodings != null ? encodings : DEFAULT.supportedEncodings,
                intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 8));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AudioCapabilitySet)) {
            return false;
        }
        AudioCapabilitySet other = (AudioCapabilitySet) o;
        return maxChannelCount == other.maxChannelCount && Arrays.equals(supportedEncodings, other.supportedEncodings);
    }

    @Override
    public int hashCode() {
        return maxChannelCount + Arrays.hashCode(supportedEncodings) * 31;
    }
}
