package evdarix.milibrisreader;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A source of bytes read from a stream: whole streams for the image decoders, and the varint and
 * little-endian fixed-width values of the protocol buffer wire format.
 */
public class InputSource {
    public final InputStream in;

    public InputSource(InputStream in) {
        this.in = in;
    }

    public InputStream inputStream() {
        return this.in;
    }

    private int readByte() throws IOException {
        int b = this.in.read();
        if (b < 0) {
            throw new EOFException("Truncated message");
        }
        return b;
    }

    /** A base-128 varint of up to ten bytes. */
    public long readInt64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            int b = readByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("Malformed varint");
    }

    public int readFixed32() throws IOException {
        return readByte() | (readByte() << 8) | (readByte() << 16) | (readByte() << 24);
    }

    public long readFixed64() throws IOException {
        return (readFixed32() & 0xFFFFFFFFL) | ((long) readFixed32() << 32);
    }
}
