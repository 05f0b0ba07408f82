package evdarix.milibrisreader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The emoji font providers known, by the request they answer. */
public final class FontProviders {
    public static final Map<Object, FontProvider> providers = new ConcurrentHashMap<>();

    private FontProviders() {
    }

    /** The provider for the request, or null when none is registered (no file registers one). */
    public static FontProvider find(Object request) {
        return request == null ? null : providers.get(request);
    }
}
