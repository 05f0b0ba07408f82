package evdarix.milibrisreader;

import java.io.ByteArrayOutputStream;

/** Output stream whose written bytes are read back as one {@link ByteString}. */
public final class ByteStringOutput extends ByteArrayOutputStream {
    public synchronized ByteString toByteString() {
        return ByteString.copyFrom(buf, 0, count);
    }
}
