package evdarix.milibrisreader;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An event a transport sends: an encoded message that knows its size and bytes.
 */
public interface Event2 extends SizedMessage {
    byte[] toByteArray();

    default void writeTo(OutputStream output) throws IOException {
        output.write(toByteArray());
    }
}
