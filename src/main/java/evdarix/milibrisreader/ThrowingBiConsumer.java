/*
 * Takes two values in one call, which may fail with IOException.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public interface ThrowingBiConsumer {
    void accept(Object obj, Object obj2) throws IOException;
}
