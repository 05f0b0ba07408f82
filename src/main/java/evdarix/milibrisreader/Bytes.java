package evdarix.milibrisreader;

import java.nio.charset.StandardCharsets;

/**
 * An immutable byte string: a header name or value, or a length-delimited field's payload.
 */
public final class Bytes extends ByteString {

    public Bytes(byte[] bytes) {
        super(bytes);
    }

    public static Bytes encodeUtf8(String text) {
        return new Bytes(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The same bytes with ASCII upper-case letters made lower-case. */
    public Bytes toLowercase() {
        byte[] lower = bytes.clone();
        for (int i = 0; i < lower.length; i++) {
            if (lower[i] >= 'A' && lower[i] <= 'Z') {
                lower[i] += 'a' - 'A';
            }
        }
        return new Bytes(lower);
    }

    /** Whether these bytes start with the first prefixSize bytes of prefix. */
    public boolean hasPrefix(int prefixSize, ByteString prefix) {
        if (prefixSize > size() || prefixSize > prefix.size()) {
            return false;
        }
        for (int i = 0; i < prefixSize; i++) {
            if (bytes[i] != prefix.getByte(i)) {
                return false;
            }
        }
        return true;
    }
}
