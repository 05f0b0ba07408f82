package evdarix.milibrisreader;

import android.util.Base64;

/** Base64 text encoding of bytes; {@link #BASE64} is the standard alphabet with padding. */
public final class Base64Encoding {
    public static final Base64Encoding BASE64 = new Base64Encoding(Base64.NO_WRAP);

    private final int flags;

    private Base64Encoding(int flags) {
        this.flags = flags;
    }

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, flags);
    }
}
