package evdarix.milibrisreader;

import android.media.MediaCodecInfo;

/**
 * Answers whether a codec supports, or requires, a feature such as secure playback or tunneling.
 */
public interface CodecFeatureChecker {
    boolean supportsFeature(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean requiresFeature(String feature, MediaCodecInfo.CodecCapabilities capabilities);
}
