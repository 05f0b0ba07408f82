package evdarix.milibrisreader;

import android.graphics.Bitmap;

import java.util.IdentityHashMap;
import java.util.Map;

/** Counts who still uses each bitmap; a bitmap no one uses may be kept for reuse. */
public final class BitmapCounter {
    private final Map<Bitmap, Integer> counts = new IdentityHashMap<>();

    public synchronized void increment(Bitmap bitmap) {
        Integer count = counts.get(bitmap);
        counts.put(bitmap, count == null ? 1 : count + 1);
    }

    /** Drops one use; true while the bitmap is still used after that. */
    public synchronized boolean decrement(Bitmap bitmap) {
        Integer count = counts.get(bitmap);
        if (count == null || count <= 1) {
            counts.remove(bitmap);
            return false;
        }
        counts.put(bitmap, count - 1);
        return true;
    }
}
