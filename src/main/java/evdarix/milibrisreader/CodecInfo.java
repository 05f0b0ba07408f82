package evdarix.milibrisreader;

import android.content.Context;
import android.media.MediaCodecInfo;

/** A decoder the device offers: its name, MIME type, capabilities and what tracks it can play. */
public final class CodecInfo {
    public final String name;
    public final String mimeType;
    public final MediaCodecInfo.CodecCapabilities capabilities;
    public final boolean supportsDetachedSurface;

    public CodecInfo(String name, String mimeType, MediaCodecInfo.CodecCapabilities capabilities, boolean supportsDetachedSurface) {
        this.name = name;
        this.mimeType = mimeType;
        this.capabilities = capabilities;
        this.supportsDetachedSurface = supportsDetachedSurface;
    }

    /** Whether the decoder can play the track; for video, whether its frame size is supported. */
    public final boolean isFormatSupported(Context context, TrackFormat format, boolean isFallback) {
        if (capabilities == null || format.width == -1 || format.height == -1) {
            return true;
        }
        MediaCodecInfo.VideoCapabilities video = capabilities.getVideoCapabilities();
        return video == null || video.isSizeSupported(format.width, format.height)
                || (isFallback && video.isSizeSupported(format.height, format.width));
    }

    /** Whether the track's sample MIME type is the one this decoder handles. */
    public final boolean isCompatible(TrackFormat format) {
        return format.sampleMimeType == null || mimeType.equals(format.sampleMimeType);
    }
}
