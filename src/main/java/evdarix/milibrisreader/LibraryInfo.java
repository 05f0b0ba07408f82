package evdarix.milibrisreader;

import java.util.LinkedHashSet;

/**
 * The media library modules in use, listed in release log lines.
 */
public final class LibraryInfo {
    private static final LinkedHashSet<String> modules = new LinkedHashSet<>();
    public static String registeredModules = "media3.common";

    private LibraryInfo() {
    }

    /** Adds a module name to the list (once). */
    public static synchronized void registerModule(String name) {
        if (modules.add(name)) {
            registeredModules = registeredModules + ", " + name;
        }
    }
}
