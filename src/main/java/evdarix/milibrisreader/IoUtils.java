package evdarix.milibrisreader;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers. */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes the stream if there is one; a failure to close is ignored, as the write already ended. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // The caller's result does not depend on the close.
        }
    }
}
