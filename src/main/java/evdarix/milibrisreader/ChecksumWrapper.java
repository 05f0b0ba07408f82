package evdarix.milibrisreader;

import java.io.ByteArrayInputStream;

/** Reads the fixed part of a gzip header from an input buffer into the stream's checksum. */
public final class ChecksumWrapper extends Dispatcher {
    public final InputBuffer input;
    public TaskHandler handler;

    public ChecksumWrapper(InputBuffer input) {
        this.input = input;
        this.source = new ByteArrayInputStream(input.data, input.position, input.bytesLeft());
    }

    /** Reads the next {@code length} header bytes and adds them to the handler's stream checksum. */
    public void register(int length, TaskHandler handler) {
        this.handler = handler;
        byte[] header = new byte[length];
        input.readBytes(0, length, header);
        ((GzipInflaterStream) handler.inflater).crc.update(header, 0, length);
    }
}
