/*
 * Produces a value on each get by invoking a method reflectively with the stored class and int
 * argument; nothing is cached between calls.
 */
package evdarix.milibrisreader;

import java.lang.reflect.Method;

public final class ReflectiveSupplier implements ValueSupplier {
    public final Method method;
    public final Class targetClass;
    public final int argument;

    public ReflectiveSupplier(Method method, Class targetClass, int argument) {
        this.method = method;
        this.targetClass = targetClass;
        this.argument = argument;
    }

    @Override
    public final Object get() {
        try {
            // The null receiver means the method must be static, or invoke throws.
            return this.method.invoke(null, this.targetClass, Integer.valueOf(this.argument));
        } catch (Throwable th) {
            // Any Throwable, checked ones included, is rethrown as is, so a failure inside the
            // method surfaces as the InvocationTargetException that reflection wraps it in.
            throw sneakyRethrow(th);
        }
    }

    @Override
    public final String toString() {
        return this.targetClass.getName();
    }

    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
