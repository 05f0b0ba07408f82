package evdarix.milibrisreader;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes protocol buffer wire data to a stream. Message bodies are written through
 * {@link #writer}, which writes back into this output.
 */
public class ProtoOutput {
    public final OutputStream out;
    public CodedWriter writer;

    public ProtoOutput(OutputStream out) {
        this.out = out;
    }

    /** Writes a field tag: the field number and the wire type, as one varint. */
    public void writeTag(int fieldNumber, int wireType) throws IOException {
        writeVarint32((fieldNumber << 3) | wireType);
    }

    public void writeVarint32(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}
