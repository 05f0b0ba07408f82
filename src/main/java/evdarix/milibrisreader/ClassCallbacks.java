package evdarix.milibrisreader;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The annotated lifecycle methods of one observer class, grouped by the event they handle.
 */
public final class ClassCallbacks {
    /** Lifecycle.Event to the list of methods called for it. */
    public final HashMap handlers = new HashMap();

    /** Adds method under event, once. */
    public final void add(Lifecycle.Event event, Method method) {
        List methods = (List) handlers.get(event);
        if (methods == null) {
            methods = new ArrayList();
            handlers.put(event, methods);
        }
        if (!methods.contains(method)) {
            methods.add(method);
        }
    }

    /** Calls each method on target with the arguments its signature takes; null methods is none. */
    public static void dispatch(List methods, LifecycleOwner owner, Lifecycle.Event event, Object target) {
        if (methods == null) {
            return;
        }
        for (int i = methods.size() - 1; i >= 0; i--) {
            Method method = (Method) methods.get(i);
            try {
                switch (method.getParameterTypes().length) {
                    case 0:
                        method.invoke(target);
                        break;
                    case 1:
                        method.invoke(target, owner);
                        break;
                    default:
                        method.invoke(target, owner, event);
                        break;
                }
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Failed to call observer method", e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
