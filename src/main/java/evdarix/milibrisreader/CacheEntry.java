package evdarix.milibrisreader;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Map;

/**
 * One entry of a cache: its key and value, how many readers have it open and whether it is to be
 * removed once the last of them closes. A queued analytics event is kept in an entry too, with
 * the time it was recorded.
 */
public final class CacheEntry {
    public Object key;
    public Object value;
    public int openCount;
    public boolean pendingRemoval;
    public Event event;

    public CacheEntry() {
    }

    public CacheEntry(Object key) {
        this.key = key;
    }

    /** Frees what the entry holds: a bitmap is recycled, a map or collection emptied. */
    public void release() {
        Object held = this.value;
        this.value = null;
        if (held instanceof Bitmap) {
            ((Bitmap) held).recycle();
        } else if (held instanceof Map) {
            ((Map) held).clear();
        } else if (held instanceof Collection) {
            ((Collection) held).clear();
        }
    }

    /** A recorded event and when it was recorded, in milliseconds since the epoch. */
    public static final class Event {
        public long timestamp;
    }
}
