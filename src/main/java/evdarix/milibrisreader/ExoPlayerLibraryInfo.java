/*
 * Records module names, adding each new name once to a comma-separated string while holding a
 * class-wide lock.
 */
package evdarix.milibrisreader;

import java.util.HashSet;

public abstract class ExoPlayerLibraryInfo {
    public static final HashSet registeredModules = new HashSet<>();
    public static String version = "goog.exo.core";

    public static synchronized void registerModule(String name) {
        if (registeredModules.add(name)) {
            version += ", " + name;
        }
    }
}
