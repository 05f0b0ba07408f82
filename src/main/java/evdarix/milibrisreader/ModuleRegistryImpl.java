package evdarix.milibrisreader;

import java.util.HashMap;
import java.util.Map;

/** Registry of the consent entry factories and handlers, by the vendor name they serve. */
public final class ModuleRegistryImpl extends ModuleRegistry {
    public final Map<String, SfbxEntryFactory> factories = new HashMap<>();
    public final Map<String, SfbxEntryHandler> handlers = new HashMap<>();

    public synchronized void putFactory(String name, SfbxEntryFactory factory) {
        factories.put(name, factory);
    }

    public synchronized void putHandler(String name, SfbxEntryHandler handler) {
        handlers.put(name, handler);
    }
}
