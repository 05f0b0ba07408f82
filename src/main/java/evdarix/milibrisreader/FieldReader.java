package evdarix.milibrisreader;

import java.io.IOException;

/**
 * Reads a protocol buffer message field by field: the current tag, then the value it announces.
 */
public final class FieldReader {
    public final CodedInput input;
    public int tag;

    public FieldReader(CodedInput input) {
        this.input = input;
    }

    /** Reads the next tag; Integer.MAX_VALUE at the end of the input. */
    public int getFieldNumber() throws IOException {
        int first = input.read();
        if (first < 0) {
            tag = 0;
            return Integer.MAX_VALUE;
        }
        int value = first & 0x7F;
        for (int shift = 7; (first & 0x80) != 0; shift += 7) {
            first = input.read();
            if (first < 0 || shift > 28) {
                throw new ProtocolParseException("Protocol message contained an invalid tag.");
            }
            value |= (first & 0x7F) << shift;
        }
        tag = value;
        return tag >>> 3;
    }

    public void requireWireType(int wireType) throws ProtocolParseException {
        if ((tag & 7) != wireType) {
            throw ProtocolParseException.invalidWireType();
        }
    }

    public ByteSequence readBytes() throws IOException {
        int length = (int) input.readInt64();
        byte[] bytes = new byte[length];
        int read = 0;
        while (read < length) {
            int n = input.read(bytes, read, length - read);
            if (n < 0) {
                throw new ProtocolParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
            }
            read += n;
        }
        return ByteSequence.copyFrom(bytes);
    }
}
