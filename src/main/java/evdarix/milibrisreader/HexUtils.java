package evdarix.milibrisreader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hexadecimal text of bytes and of a text's SHA-1 digest. */
public final class HexUtils {
    private HexUtils() {
    }

    public static String hashHex(String text) {
        try {
            return toHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toHex(byte[] bytes) {
        return HexFormatter.format(bytes);
    }
}
