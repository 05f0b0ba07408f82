package evdarix.milibrisreader;

import java.util.Arrays;

/** An immutable run of bytes, as a bytes field of a protocol message holds it. */
public final class ByteBlob {
    public static final ByteBlob EMPTY = new ByteBlob(new byte[0]);

    private final byte[] bytes;

    public ByteBlob(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] toByteArray() {
        return this.bytes.clone();
    }

    public int size() {
        return this.bytes.length;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteBlob && Arrays.equals(this.bytes, ((ByteBlob) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.bytes);
    }
}
