package evdarix.milibrisreader;

import java.io.IOException;

/**
 * An event a transport sends: an encoded message that knows its size, its bytes, and how to
 * write itself to a coded output.
 */
public interface Event2 extends SizedMessage {
    byte[] toByteArray();

    void writeTo(CodedOutput output) throws IOException;
}
