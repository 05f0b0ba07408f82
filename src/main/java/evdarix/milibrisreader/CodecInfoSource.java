package evdarix.milibrisreader;

import android.media.MediaCodecInfo;

/**
 * The list of media codecs of the device, by index.
 */
public interface CodecInfoSource {
    int getCodecCount();

    MediaCodecInfo getCodecInfo(int index);

    /** Whether secure decoders are listed explicitly in this list. */
    boolean isEnabled();
}
