/*
 * Groups Closeable entries with a name, a timestamp and a StreamCache. Closing it closes each
 * entry through IoUtils.closeQuietly, in list order.
 */
package evdarix.milibrisreader;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;

public final class TrackedStreams implements Closeable {
    public final ArrayList entries;
    public final String name;
    public final StreamCache metadata;
    public final long timestamp;

    public TrackedStreams(StreamCache cache, String name, long timestamp, ArrayList entries, long[] lengths) {
        name.getClass();
        // lengths is only checked for null and is not kept.
        lengths.getClass();
        this.metadata = cache;
        this.name = name;
        this.timestamp = timestamp;
        this.entries = entries;
    }

    @Override
    public final void close() {
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            IoUtils.closeQuietly((Closeable) it.next());
        }
    }
}
