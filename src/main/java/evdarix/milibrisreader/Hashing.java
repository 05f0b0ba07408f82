package evdarix.milibrisreader;

import com.callara.displaysdk.coresdkdisplay.util.SCSUtil;

import java.security.NoSuchAlgorithmException;

/** Hex digests of texts, compared with the known digests instead of the texts. */
public final class Hashing {
    private Hashing() {
    }

    /** The SHA-256 digest of the text in lower-case hex. */
    public static String hexDigest(String text) {
        try {
            return SCSUtil.getSHA256Hash(text);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
