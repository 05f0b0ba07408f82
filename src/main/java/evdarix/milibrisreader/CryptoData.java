package evdarix.milibrisreader;

/** How an encrypted sample is encrypted: key, initialization vector, mode and subsample layout. */
public final class CryptoData {
    public byte[] iv;
    public byte[] key;
    /** Cipher mode, as MediaCodec's CRYPTO_MODE_* constants. */
    public int mode;
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public int numSubSamples;
    /** Pattern encryption: blocks encrypted, then blocks skipped, in turn. */
    public int encryptBlocks;
    public int skipBlocks;
}
