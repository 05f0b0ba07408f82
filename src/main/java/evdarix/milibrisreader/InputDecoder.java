package evdarix.milibrisreader;

import java.io.IOException;

/**
 * Decodes a loaded input (file, bitmap, drawable...) into a resource the image loader can show.
 */
public interface InputDecoder {
    boolean handles(Object input, DecodeOptions options) throws IOException;

    DecodedResource decode(Object input, int width, int height, DecodeOptions options) throws IOException;
}
