package evdarix.milibrisreader;

import java.util.ArrayList;

/** Codec-string helpers of the player's clipping code, handing on to the media library. */
public final class MimeUtil {
    public static final ArrayList<String> customTypes = new ArrayList<>();

    /** An AAC codec string's encoding as its object type, or null when the string names none. */
    public static AudioCodecInfo parseAudioCodec(String codecs) {
        int encoding = androidx.media3.common.MimeTypes.getEncoding("audio/mp4a-latm", codecs);
        return encoding == 0 ? null : new AudioCodecInfo(encoding, 0);
    }
}
