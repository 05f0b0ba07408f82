package evdarix.milibrisreader;

import java.io.File;

/** Writes a piece of data (a stream, a buffer) to a cache file; false when it could not. */
public interface EncoderCallback {
    boolean encode(Object data, File file, EncodeOptions options);
}
