/*
 * Static map from a string token to a class. register replaces any class already stored under the
 * same token.
 */
package evdarix.milibrisreader;

import java.util.HashMap;

public abstract class ClassRegistry {
    public static final HashMap registry = new HashMap();

    public static void register(Class factory, String token) {
        registry.put(token, factory);
    }
}
