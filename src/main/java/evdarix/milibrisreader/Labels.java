package evdarix.milibrisreader;

/** HPKE (RFC 9180) labels: the KEM ids of P-256, P-384 and P-521, and the label prefixes. */
public final class Labels {
    public static final byte[] FIRST = {0x00, 0x10};
    public static final byte[] SECOND = {0x00, 0x11};
    public static final byte[] THIRD = {0x00, 0x12};
    public static final byte[] SALT = "KEM".getBytes(java.nio.charset.StandardCharsets.UTF_8);
    public static final byte[] INFO = "HPKE-v1".getBytes(java.nio.charset.StandardCharsets.UTF_8);

    private Labels() {
    }

    /** The value as a big-endian number of the given length in bytes (I2OSP). */
    public static byte[] encodeLength(int length, int value) {
        byte[] out = new byte[length];
        for (int i = length - 1; i >= 0; i--) {
            out[i] = (byte) value;
            value >>>= 8;
        }
        return out;
    }
}
