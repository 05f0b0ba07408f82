/*
 * Holds the lookup inputs for a method found by reflection and submits a MethodLoadTask for it to
 * the reflector's executor as soon as the holder is built.
 */
package evdarix.milibrisreader;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

public final class ReflectiveMethodHolder {

    public final Reflector reflector;
    public final Class[] parameterTypes;
    /**
     * Volatile, so another thread sees the value once it is written; methodLatch starts at a count
     * of one.
     */
    public volatile Method method = null;
    public final CountDownLatch methodLatch = new CountDownLatch(1);
    public final String fallbackName;
    public final String methodName;

    public ReflectiveMethodHolder(Reflector reflector, String methodName, String fallbackName, Class<?>... parameterTypes) {
        this.reflector = reflector;
        this.methodName = methodName;
        this.fallbackName = fallbackName;
        this.parameterTypes = parameterTypes;
        reflector.executor.submit(new MethodLoadTask(this, 1));
    }
}
