package evdarix.milibrisreader;

import java.io.FilterInputStream;

/** Input a message is parsed from: the bytes of the stream it wraps, read to the end. */
public final class InputStream extends FilterInputStream {
    public InputStream(java.io.InputStream source) {
        super(source);
    }
}
