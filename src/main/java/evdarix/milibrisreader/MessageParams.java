package evdarix.milibrisreader;

import android.media.MediaCodec;

/**
 * Parameters of one input buffer queued to a codec from another thread; pooled and reused.
 */
public final class MessageParams {
    public int index;
    public int offset;
    public int extra;
    public long presentationTimeUs;
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
}
