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
}
