/*
 * Specializes BandwidthSampler in one of two modes, fixed by the constructor in type. Mode 0
 * serves a TaskQueue's bitmap cache: entries weigh their recorded size, and an evicted bitmap
 * whose reference-count decrement returns false moves into the weak cache. Mode 1 serves a
 * ConfigStore: on a miss it loads the stored config for an app id, parses and applies it, then
 * returns what the store's config cache holds for that id. Each override switches on type and
 * falls back to the superclass for the other mode.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CacheLookupAdapter extends BandwidthSampler {
    /**
     * 0 or 1; target is a TaskQueue for 0 and a ConfigStore for 1.
     */
    public final int type;
    public final Object target;

    public CacheLookupAdapter(TaskQueue taskQueue, int count) {
        super(count);
        this.type = 0;
        this.target = taskQueue;
    }

    public CacheLookupAdapter(ConfigStore configStore) {
        // The config mode always passes 20 to the superclass.
        super(20);
        this.type = 1;
        this.target = configStore;
    }

    @Override
    public Object create(Object obj) {
        switch (this.type) {
            case 1:
                String str = (String) obj;
                ArgChecks.checkNotEmpty(str);
                // The argument is checked before and after checkState, and the database must be
                // initialized before loadConfig runs.
                ConfigStore configStore = (ConfigStore) this.target;
                configStore.checkState();
                ArgChecks.checkNotEmpty(str);
                ConfigDatabase configDatabase = configStore.manager.database;
                Components.checkInitialized(configDatabase);
                Holder2 holder = configDatabase.loadConfig(str);
                // No stored config for this app id yields null, so the miss stays a miss.
                if (holder == null) {
                    return null;
                }
                Diagnostics diagnostics = ((AppComponent) configStore.app).diagnostics;
                AppComponent.ensureInitialized(diagnostics);
                diagnostics.verbose.log(str, "Populate EES config from database on cache miss. appId");
                byte[] bArr = (byte[]) holder.first;
                // The parsed config is not returned directly; the result below is whatever
                // configCache holds for str after applyConfig runs.
                configStore.applyConfig(str, configStore.parseConfig(str, bArr));
                BandwidthSampler bandwidthSampler = configStore.configCache;
                // Snapshot the cached entries under the cache lock, then look up the app id
                LinkedHashMap linkedHashMap;
                synchronized (bandwidthSampler.lock) {
                    Set entrySet = ((EntryCache) bandwidthSampler.map).entries.entrySet();
                    entrySet.getClass();
                    int size = entrySet.size();
                    // The map is presized to the entry count so the copy needs no resizing.
                    linkedHashMap = new LinkedHashMap(size);
                    entrySet = ((EntryCache) bandwidthSampler.map).entries.entrySet();
                    entrySet.getClass();
                    for (Map.Entry entry : (Set<Map.Entry>) entrySet) {
                        linkedHashMap.put(entry.getKey(), entry.getValue());
                    }
                }
                // Null when configCache has no entry for str.
                return (EesConfig) linkedHashMap.get(str);
            default:
                return super.create(obj);
        }
    }

    @Override
    public void entryRemoved(Object obj, Object obj2, Object obj3) {
        switch (this.type) {
            case 0:
                ComplexTransform complexTransform = (ComplexTransform) obj;
                CachedBitmap cachedBitmap = (CachedBitmap) obj2;
                CachedBitmap newValue = (CachedBitmap) obj3;
                // getClass throws NullPointerException if the key or old value is null.
                complexTransform.getClass();
                cachedBitmap.getClass();
                TaskQueue taskQueue = (TaskQueue) this.target;
                BitmapCounter bitmapCounter = (BitmapCounter) taskQueue.referenceCounter;
                Bitmap bitmap = cachedBitmap.bitmap;
                // Only when decrement returns false is the bitmap handed to the weak cache under
                // the same transform key, with its sampled flag and size.
                if (!bitmapCounter.decrement(bitmap)) {
                    ((WeakBitmapCache) taskQueue.weakCache).put(complexTransform, bitmap, cachedBitmap.isSampled, cachedBitmap.size);
                }
                return;
            default:
                super.entryRemoved(obj, obj2, obj3);
                return;
        }
    }

    @Override
    public int sizeOf(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                ComplexTransform complexTransform = (ComplexTransform) obj;
                CachedBitmap cachedBitmap = (CachedBitmap) obj2;
                complexTransform.getClass();
                cachedBitmap.getClass();
                // The weight is the size stored in the CachedBitmap, not a value measured from the
                // bitmap.
                return cachedBitmap.size;
            default:
                return super.sizeOf(obj, obj2);
        }
    }
}
