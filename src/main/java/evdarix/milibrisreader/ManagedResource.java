package evdarix.milibrisreader;

import java.io.Closeable;

/**
 * A resource opened on demand that must be closed when no longer used.
 */
public interface ManagedResource extends Closeable {
    @Override
    void close();
}
