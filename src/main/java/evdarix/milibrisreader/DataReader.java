package evdarix.milibrisreader;

import java.io.IOException;

/**
 * Reads bytes from a source in order.
 */
public interface DataReader {
    /**
     * Reads up to {@code length} bytes into {@code buffer} at {@code offset}; returns how many were
     * read, or -1 at the end of the input.
     */
    int read(byte[] buffer, int offset, int length) throws IOException;
}
