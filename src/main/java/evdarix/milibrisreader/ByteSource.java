package evdarix.milibrisreader;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The encoded bytes a protocol-buffer message is parsed from, read from a stream.
 */
public class ByteSource extends FilterInputStream {
    public ByteSource(InputStream in) {
        super(in);
    }
}
