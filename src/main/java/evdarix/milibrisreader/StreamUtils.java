/*
 * Two stream helpers: readAllBytes copies everything an InputStream yields into a byte array, and
 * closeQuietly closes a stream while swallowing IOException.
 */
package evdarix.milibrisreader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public abstract class StreamUtils {
    public static final int ZERO = 0;
    static {
        Charset.forName("UTF-8");
    }

    /**
     * Reads 1024-byte chunks until read returns -1; an empty stream gives an empty array, and the
     * stream is left open.
     */
    public static byte[] readAllBytes(final InputStream inputStream) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];

        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, bytesRead);
        }

        return out.toByteArray();
    }

    /** Closes the stream, ignoring a failure to close. */
    public static void closeQuietly(InputStream stream) {
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
