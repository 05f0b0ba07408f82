package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * Loads a value from a content provider and keeps it until the content changes; a change clears
 * the cached value and runs onInvalidate.
 */
public final class CachedContentLoader {
    public final Object cacheLock = new Object();
    public volatile Object cachedValue;
    public final Runnable onInvalidate;
    public final ArrayList listeners = new ArrayList();

    public CachedContentLoader(Runnable onInvalidate) {
        this.onInvalidate = onInvalidate;
    }
}
