package evdarix.milibrisreader;

import java.io.IOException;

/**
 * An input stream that knows how many bytes it still holds, so a reader can size its buffer.
 */
public interface SizeAwareStream {
    int available() throws IOException;
}
