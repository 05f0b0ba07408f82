package evdarix.milibrisreader;

import android.media.MediaCodec;

/** A started codec driven synchronously; the controller, if any, is told of the codec at once. */
public final class SyncCodecAdapter implements CodecAdapter {
    public final MediaCodec codec;
    public final CodecController controller;

    public SyncCodecAdapter(MediaCodec codec, CodecController controller) {
        this.codec = codec;
        this.controller = controller;
        if (controller != null) {
            controller.onCodecStarted(codec);
        }
    }
}
