package evdarix.milibrisreader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Calls a method found by reflection, handing on what it throws as an unchecked exception. */
public final class ReflectionInvoker {
    private ReflectionInvoker() {
    }

    public static Object invoke(Class<?> owner, Method method, Object receiver, Object... args) {
        try {
            return method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to call " + owner.getName() + "." + method.getName(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Failed to call " + owner.getName() + "." + method.getName(), e);
        }
    }
}
