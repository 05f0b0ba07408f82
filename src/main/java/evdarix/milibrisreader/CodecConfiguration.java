package evdarix.milibrisreader;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

/** What a decoder is set up with: the decoder, the track's format, the output surface and crypto. */
public final class CodecConfiguration {
    public final CodecInfo codecInfo;
    public final MediaFormat mediaFormat;
    public final TrackFormat format;
    public final Surface surface;
    public final MediaCrypto crypto;
    public final CodecController controller;

    public CodecConfiguration(CodecInfo codecInfo, MediaFormat mediaFormat, TrackFormat format, Surface surface, MediaCrypto crypto, CodecController controller) {
        this.codecInfo = codecInfo;
        this.mediaFormat = mediaFormat;
        this.format = format;
        this.surface = surface;
        this.crypto = crypto;
        this.controller = controller;
    }
}
