package evdarix.milibrisreader;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.ArrayList;

/** The audio encodings an output may take beside plain PCM. */
public final class AudioFormats {
    private static final int[] SURROUND_ENCODINGS = {
        AudioFormat.ENCODING_AC3, AudioFormat.ENCODING_E_AC3, AudioFormat.ENCODING_E_AC3_JOC,
        AudioFormat.ENCODING_AC4, AudioFormat.ENCODING_DOLBY_TRUEHD, AudioFormat.ENCODING_DTS,
        AudioFormat.ENCODING_DTS_HD};

    private AudioFormats() {
    }

    /** 16-bit PCM and each surround encoding the device plays directly (API 29 and above). */
    public static int[] allSurroundEncodings() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build();
        ArrayList<Integer> encodings = new ArrayList<>();
        encodings.add(AudioFormat.ENCODING_PCM_16BIT);
        for (int encoding : SURROUND_ENCODINGS) {
            AudioFormat format = new AudioFormat.Builder()
                    .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                    .setEncoding(encoding)
                    .setSampleRate(48000)
                    .build();
            if (AudioTrack.isDirectPlaybackSupported(format, attributes)) {
                encodings.add(encoding);
            }
        }
        int[] result = new int[encodings.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = encodings.get(i);
        }
        return result;
    }
}
