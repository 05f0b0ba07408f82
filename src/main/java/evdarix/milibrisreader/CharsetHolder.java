package evdarix.milibrisreader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The character set text is encoded in throughout: UTF-8.
 */
public final class CharsetHolder {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Charset charset = UTF_8;

    private CharsetHolder() {
    }
}
