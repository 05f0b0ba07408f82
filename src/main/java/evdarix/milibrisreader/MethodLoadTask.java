package evdarix.milibrisreader;

import java.lang.reflect.Method;

/**
 * Finds the method a {@link ReflectiveMethodHolder} names (its fallback name if the first is
 * absent), stores it and releases the holder's latch.
 */
public final class MethodLoadTask implements Runnable {
    public final ReflectiveMethodHolder holder;
    public final int kind;

    public MethodLoadTask(ReflectiveMethodHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        ReflectiveMethodHolder h = holder;
        try {
            Method m = find(h.methodName);
            if (m == null && h.fallbackName != null) {
                m = find(h.fallbackName);
            }
            if (m != null) {
                m.setAccessible(true);
            }
            h.method = m;
        } finally {
            h.methodLatch.countDown();
        }
    }

    private Method find(String name) {
        try {
            return holder.reflector.target.getDeclaredMethod(name, holder.parameterTypes);
        } catch (NoSuchMethodException | SecurityException e) {
            return null;
        }
    }
}
