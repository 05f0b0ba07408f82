package evdarix.milibrisreader;

import android.media.MediaCodec;

/** The encryption data of one input sample, in the platform form a secure codec queue takes. */
public final class CryptoInfoHolder {
    public final MediaCodec.CryptoInfo frameworkCryptoInfo = new MediaCodec.CryptoInfo();
}
