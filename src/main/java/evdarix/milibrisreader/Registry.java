/*
 * Process-wide singleton created lazily by double-checked locking on the volatile instance. In
 * every Registry, the entries field is the shared empty map.
 */
package evdarix.milibrisreader;

import java.util.Collections;
import java.util.Map;

public final class Registry {

    public static volatile Registry instance;
    public final Map entries = Collections.EMPTY_MAP;

    public static Registry getInstance() {
        if (instance == null) {
            synchronized (Registry.class) {
                if (instance == null) {
                    int mode = RegistryFlags.mode;
                    instance = RegistryFactory.createEmpty();
                }
            }
        }
        return instance;
    }

    public final static Registry EMPTY_INSTANCE = new Registry();
}
