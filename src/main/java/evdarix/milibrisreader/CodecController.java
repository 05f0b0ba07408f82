package evdarix.milibrisreader;

import android.media.MediaCodec;

/** Controls a started decoder on the renderer's behalf, such as its output loudness. */
public interface CodecController {
    /** Called once the decoder has been created and started. */
    void onCodecStarted(MediaCodec codec);
}
