package evdarix.milibrisreader;

import java.io.IOException;
import java.io.InputStream;

/** Reads protocol-buffer wire values (varints and little-endian fixed-width numbers) from a stream. */
public final class CodedInput extends InputStream {
    private final InputStream in;

    public CodedInput(InputStream in) {
        this.in = in;
    }

    @Override
    public int read() throws IOException {
        return in.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return in.read(buffer, offset, length);
    }

    private int readByte() throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new InvalidMessageException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        return b;
    }

    public long readInt64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            int b = readByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new InvalidMessageException("CodedInputStream encountered a malformed varint.");
    }

    public int readFixed32() throws IOException {
        return readByte() | (readByte() << 8) | (readByte() << 16) | (readByte() << 24);
    }

    public long readFixed64() throws IOException {
        return (readFixed32() & 0xFFFFFFFFL) | ((long) readFixed32() << 32);
    }
}
