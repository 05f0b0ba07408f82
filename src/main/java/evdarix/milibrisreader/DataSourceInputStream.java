package evdarix.milibrisreader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a data source as an input stream; the source is opened on first read and closed with
 * the stream.
 */
public final class DataSourceInputStream extends InputStream {
    public final Object source;
    public final Object spec;
    public boolean opened;
    public boolean closed;
    private final byte[] single = new byte[1];

    public DataSourceInputStream(DataSource source, DataRequest spec) {
        this.source = source;
        this.spec = spec;
    }

    private void openIfNeeded() throws IOException {
        if (!opened) {
            ((DataSource) source).open((DataRequest) spec);
            opened = true;
        }
    }

    @Override
    public int read() throws IOException {
        int length = read(single, 0, 1);
        return length == -1 ? -1 : single[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (closed) {
            throw new IOException("Stream closed");
        }
        openIfNeeded();
        return ((DataSource) source).read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (!closed) {
            ((DataSource) source).close();
            closed = true;
        }
    }
}
