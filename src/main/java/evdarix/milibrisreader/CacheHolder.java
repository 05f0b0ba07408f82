package evdarix.milibrisreader;

import android.content.Context;

/** Keeps a cache for a component; clearing the cache drops the reference. */
public class CacheHolder {
    public final Context context;
    public Object cache;

    public CacheHolder(Context context) {
        this.context = context;
    }
}
