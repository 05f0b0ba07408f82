package evdarix.milibrisreader;

import java.io.IOException;

/** A stream of media bytes an extractor reads from. */
public interface ExtractorDataInput {
    /**
     * Reads up to length bytes into target at offset. Returns the number read, or -1 at the end
     * of the input.
     */
    int G(int offset, int length, byte[] target) throws IOException;
}
