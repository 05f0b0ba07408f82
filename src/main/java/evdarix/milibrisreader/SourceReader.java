package evdarix.milibrisreader;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads a stream through a buffer that holds the bytes read ahead and not yet consumed. */
public final class SourceReader {
    public final OutputSink2 buffer = new OutputSink2();
    private final InputStream source;

    public SourceReader(InputStream source) {
        this.source = source;
    }

    /** Fills the buffer up to byteCount bytes; false when the stream ends first. */
    public boolean request(long byteCount) throws IOException {
        byte[] chunk = new byte[8192];
        while (buffer.size < byteCount) {
            int read = source.read(chunk);
            if (read == -1) {
                return false;
            }
            buffer.write(chunk, 0, read);
        }
        return true;
    }

    public void require(long byteCount) throws IOException {
        if (!request(byteCount)) {
            throw new EOFException();
        }
    }

    /** Reads a line ending in "\n" or "\r\n", of at most limit bytes, without the line end. */
    public String readLine(long limit) throws IOException {
        long index = 0L;
        while (true) {
            if (index >= limit || !request(index + 1L)) {
                throw new EOFException("\\n not found: limit=" + limit);
            }
            if (buffer.getByte(index) == '\n') {
                break;
            }
            index++;
        }
        long end = index > 0L && buffer.getByte(index - 1L) == '\r' ? index - 1L : index;
        String line = new String(buffer.readByteArray(end), StandardCharsets.UTF_8);
        buffer.readByteArray(index + 1L - end);
        return line;
    }
}
