package evdarix.milibrisreader;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds and caches, per observer class, the methods marked with LifecycleEventAnnotation,
 * including those of its superclass and interfaces.
 */
public class AnnotationRegistry {
    public static final AnnotationRegistry INSTANCE = new AnnotationRegistry();

    private static final HashMap CALLBACKS = new HashMap();
    private static final HashMap HAS_METHODS = new HashMap();

    /** Observer class to its ClassCallbacks. */
    public final HashMap callbackCache = CALLBACKS;
    /** Observer class to whether it has annotated methods. */
    public final HashMap hasLifecycleMethodsMap = HAS_METHODS;

    /** Builds and caches the callbacks of cls; declaredMethods may be null to read them here. */
    public final ClassCallbacks createInfo(Class cls, Method[] declaredMethods) {
        ClassCallbacks info = new ClassCallbacks();
        Class superclass = cls.getSuperclass();
        if (superclass != null) {
            merge(info, callbacksOf(superclass));
        }
        for (Class iface : cls.getInterfaces()) {
            merge(info, callbacksOf(iface));
        }
        Method[] methods = declaredMethods != null ? declaredMethods : cls.getDeclaredMethods();
        boolean hasMethods = false;
        for (Method method : methods) {
            LifecycleEventAnnotation annotation = method.getAnnotation(LifecycleEventAnnotation.class);
            if (annotation == null) {
                continue;
            }
            hasMethods = true;
            Class[] params = method.getParameterTypes();
            if (params.length > 0 && !LifecycleOwner.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("invalid parameter type. Must be one and instanceof LifecycleOwner");
            }
            Lifecycle.Event event = annotation.value();
            if (params.length > 1) {
                if (!Lifecycle.Event.class.isAssignableFrom(params[1])) {
                    throw new IllegalArgumentException("invalid parameter type. second arg must be an event");
                }
                if (event != Lifecycle.Event.ON_ANY) {
                    throw new IllegalArgumentException("Second arg is supported only for ON_ANY value");
                }
            }
            if (params.length > 2) {
                throw new IllegalArgumentException("cannot have more than 2 params");
            }
            method.setAccessible(true);
            info.add(event, method);
        }
        callbackCache.put(cls, info);
        hasLifecycleMethodsMap.put(cls, hasMethods);
        return info;
    }

    private ClassCallbacks callbacksOf(Class cls) {
        ClassCallbacks cached = (ClassCallbacks) callbackCache.get(cls);
        return cached != null ? cached : createInfo(cls, null);
    }

    private static void merge(ClassCallbacks into, ClassCallbacks from) {
        for (Object entry : from.handlers.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            for (Object method : (List) e.getValue()) {
                into.add((Lifecycle.Event) e.getKey(), (Method) method);
            }
        }
    }
}
