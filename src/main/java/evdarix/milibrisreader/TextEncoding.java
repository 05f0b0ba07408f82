package evdarix.milibrisreader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** A text encoding; UTF-8 is the one the app's codecs and parsers use. */
public final class TextEncoding {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Charset CHARSET = UTF_8;

    public final Charset charset;

    public TextEncoding(Charset charset) {
        this.charset = charset;
    }
}
