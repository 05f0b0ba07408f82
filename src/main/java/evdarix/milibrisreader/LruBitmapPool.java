/*
 * Caches bitmaps through weak references, grouped by a ComplexTransform key, so entries go dead
 * once the garbage collector reclaims their bitmap. Each key maps to a list kept in descending
 * order, and get returns the first live bitmap in that order. Every put, get and remove bumps
 * putCount and triggers a sweep of collected entries on every eleventh call; trimMemory can also
 * sweep. All public methods except the sweep itself are synchronized on the pool.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class LruBitmapPool implements WeakBitmapCache {
    public final HashMap bitmaps;
    /**
     * Counts pool calls since the last sweep; the post-increment test fires when the old value is
     * 10, i.e. on the eleventh call, and the sweep then resets it to 0.
     */
    public int putCount;

    public LruBitmapPool() {
        this.bitmaps = new HashMap();
    }

    public final void evictCollectedBitmaps() {
        this.putCount = 0;
        Iterator iterator = this.bitmaps.values().iterator();

        while(iterator.hasNext()) {
            Object next = iterator.next();
            ArrayList result = (ArrayList)next;
            // Lists of zero or one entry are dropped when they hold no live bitmap.
            if (result.size() <= 1) {
                BitmapPoolEntry last = (BitmapPoolEntry) CollectionUtils.lastOrNull(result);
                if ((last == null ? null : (Bitmap) last.bitmapRef.get()) == null) {
                    iterator.remove();
                }
            } else {
                // Drop entries whose bitmap was collected; each removal shifts the later indices down
                int lastIndex = result.size() - 1;
                int removedCount = 0;
                // Example: [A collected, B, C collected] removes A at index 0, keeps B at index 0,
                // then removes C at index 1, leaving [B].
                for (int i = 0; i <= lastIndex; i++) {
                    int index = i - removedCount;
                    if (((BitmapPoolEntry) result.get(index)).bitmapRef.get() == null) {
                        result.remove(index);
                        removedCount++;
                    }
                }
                if (result.isEmpty()) {
                    iterator.remove();
                }
            }
        }

    }

    @Override
    public final synchronized void trimMemory(int trimLevel) {
        // Sweeps for levels of 10 and above, except exactly 20.
        if (trimLevel >= 10 && trimLevel != 20) {
            this.evictCollectedBitmaps();
        }
    }

    @Override
    public final synchronized boolean remove(Bitmap bitmap) {
        boolean removed = false;
        int hashCode = System.identityHashCode(bitmap);
        Iterator it = this.bitmaps.values().iterator();
        outer:
        while (it.hasNext()) {
            ArrayList poolList = (ArrayList)it.next();
            for(int i = 0; i < poolList.size(); ++i) {
                BitmapPoolEntry entry = (BitmapPoolEntry)poolList.get(i);
                // Matches by identity hash alone and removes only the first match found across all
                // keys.
                if (entry.identityHash == hashCode) {
                    poolList.remove(i);
                    removed = true;
                    break outer;
                }
            }
        }

        if (this.putCount++ >= 10) {
            this.evictCollectedBitmaps();
        }

        return removed;
    }

    @Override
    public final synchronized void put(ComplexTransform key, Bitmap bitmap, boolean framework, int level) {
        HashMap bitmaps = this.bitmaps;
        ArrayList pool = (ArrayList)bitmaps.get(key);
        if (pool == null) {
            pool = new ArrayList();
            bitmaps.put(key, pool);
        }
        ArrayList poolList = pool;
        int hashCode = System.identityHashCode(bitmap);
        BitmapPoolEntry entry = new BitmapPoolEntry(hashCode, new WeakReference(bitmap), framework, level);

        // Entries are kept ordered by descending level; an entry for the same bitmap is replaced
        boolean placed = false;
        for (int i = 0; i < poolList.size(); i++) {
            BitmapPoolEntry current = (BitmapPoolEntry)poolList.get(i);
            // Inserts before the first entry whose size is not greater than level, e.g. level 3
            // into sizes [5, 3, 1] goes to index 1. The entry there is replaced only when it holds
            // this same bitmap, so the same bitmap at another position is added again.
            if (level >= current.size) {
                if (current.identityHash == hashCode && current.bitmapRef.get() == bitmap) {
                    poolList.set(i, entry);
                } else {
                    poolList.add(i, entry);
                }
                placed = true;
                break;
            }
        }

        // A level below every existing entry, or an empty list, appends at the end.
        if (!placed) {
            poolList.add(entry);
        }

        if (this.putCount++ >= 10) {
            this.evictCollectedBitmaps();
        }
    }

    @Override
    public final synchronized BitmapHolder get(ComplexTransform key) {
        HashMap bitmaps = this.bitmaps;
        BitmapResult result = null;
        ArrayList poolList = (ArrayList)bitmaps.get(key);
        if (poolList == null) {
            return null;
        }

        for (int i = 0; i < poolList.size(); i++) {
            BitmapPoolEntry entry = (BitmapPoolEntry)poolList.get(i);
            Bitmap bitmap = (Bitmap)entry.bitmapRef.get();
            BitmapResult candidate;
            if (bitmap == null) {
                // Collected entries are skipped but stay in the list until the next sweep; null
                // comes back when the key is absent or every bitmap is gone.
                candidate = null;
            } else {
                candidate = new BitmapResult(bitmap, entry.isSampled);
            }

            if (candidate != null) {
                result = candidate;
                break;
            }
        }

        if (this.putCount++ >= 10) {
            this.evictCollectedBitmaps();
        }

        return result;
    }
}
