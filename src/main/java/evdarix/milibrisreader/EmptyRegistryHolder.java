/*
 * Resolves and caches one process-wide empty registry holder. getInstance first tries an instance
 * obtained by reflection from the class in ExtensionRegistryLookup.registryClass, and otherwise
 * uses EMPTY_INSTANCE. Whichever holder is chosen first is returned by every later call.
 */
package evdarix.milibrisreader;

import java.util.Collections;
import java.util.Map;

public final class EmptyRegistryHolder {
    /**
     * Volatile so that the unsynchronized first read in getInstance sees a fully published holder.
     */
    public static volatile EmptyRegistryHolder cachedInstance;
    public static final EmptyRegistryHolder EMPTY_INSTANCE = new EmptyRegistryHolder();
    public final Map emptyMap = Collections.EMPTY_MAP;

    public static EmptyRegistryHolder getInstance() {
        EmptyRegistryHolder emptyRegistryHolder = cachedInstance;
        if (emptyRegistryHolder == null) {
            synchronized (EmptyRegistryHolder.class) {
                emptyRegistryHolder = cachedInstance;
                // Checked again under the class lock so that concurrent first callers resolve the
                // holder only once.
                if (emptyRegistryHolder == null) {
                    Class cls = ExtensionRegistryLookup.registryClass;
                    EmptyRegistryHolder loaded = null;
                    if (cls != null) {
                        try {
                            // Prefer the empty instance of the full registry class when it is available
                            loaded = (EmptyRegistryHolder) cls.getDeclaredMethod("getEmptyRegistry", null).invoke(null, null);
                        } catch (Exception unused) {
                        }
                    }
                    // Reached when no registry class is set, when the reflective call threw (the
                    // exception is dropped), or when it returned null.
                    if (loaded == null) {
                        loaded = EMPTY_INSTANCE;
                    }
                    emptyRegistryHolder = loaded;
                    cachedInstance = emptyRegistryHolder;
                }
            }
        }
        return emptyRegistryHolder;
    }
}
