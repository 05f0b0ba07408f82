package evdarix.milibrisreader;

import java.util.HashMap;
import java.util.Map;

/** The app-wide services, each made once by its no-argument constructor when first asked for. */
public final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ServiceRegistry getInstance() {
        return instance;
    }

    public synchronized Object get(Class<?> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No service of type " + type.getName(), e);
            }
            services.put(type, service);
        }
        return service;
    }
}
