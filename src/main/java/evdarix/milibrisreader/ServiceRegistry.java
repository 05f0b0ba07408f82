package evdarix.milibrisreader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;

/** The app-wide services, each made once by its no-argument constructor when first asked for. */
public final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();
    private final Map<Class<?>, Object> services = new HashMap<>();
    /** The consent SDK's coordinator, made by the first trigger event. */
    public static Coordinator coordinator;

    /** The coordinator's pending work, run in the order it was added. */
    public static Object createStore() {
        return new ConcurrentLinkedQueue<Runnable>();
    }

    /** One background thread, so the coordinator's work never runs twice at once. */
    public static Object createExecutor() {
        return new ServiceTaskExecutor(Executors.newSingleThreadExecutor());
    }

    /** The coordinator's options: none are set. */
    public static Object createConfig() {
        return Collections.emptyMap();
    }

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
