package evdarix.milibrisreader;

import com.google.common.primitives.Bytes;

/** Joins byte arrays end to end: Guava's {@link Bytes#concat} under the name the key code calls. */
public final class ByteConcat {
    private ByteConcat() {
    }

    public static byte[] concat(byte[]... parts) {
        return Bytes.concat(parts);
    }
}
