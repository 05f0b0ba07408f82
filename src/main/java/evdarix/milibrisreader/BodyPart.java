package evdarix.milibrisreader;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Body of an HTTP request: its media type, length and bytes.
 */
public abstract class BodyPart {
    public abstract MediaType contentType();

    public abstract long contentLength();

    public abstract void writeTo(OutputStream out) throws IOException;

    /** A body of the text {@code content} in UTF-8, of the given type (or none). */
    public static BodyPart create(String content, MediaType type) {
        final byte[] bytes = content.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return new BodyPart() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                out.write(bytes);
            }
        };
    }
}
