package evdarix.milibrisreader;

import java.util.LinkedHashSet;
import java.util.Set;

/** Names of the library modules loaded in the app, each registered once when its class loads. */
public class ModuleRegistry {
    private static final Set<String> registeredModules = new LinkedHashSet<>();

    public static synchronized void register(String name) {
        registeredModules.add(name);
    }
}
