/*
 * Wraps a string key for caching. Two instances are equal when their key strings are equal. The
 * hash is built from that key plus fixed constants, so equal keys give equal hashes.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;

import java.util.Objects;

public final class CacheKey {
    public final String key;

    public CacheKey(KeyedItem item) {
        this.key = item.key;
    }

    /** A key for any model (a file, a url): its string form. */
    public CacheKey(Object model) {
        // A null model gives the key "null" through String.valueOf.
        this.key = String.valueOf(model);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof CacheKey)) {
                return false;
            }
            CacheKey cacheKey = (CacheKey) obj;
            if (!this.key.equals(cacheKey.key) || !TextUtils.equals(null, null)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Objects.hash(this.key, 1, 0, 0, null);
    }
}
