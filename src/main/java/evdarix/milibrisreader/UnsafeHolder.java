package evdarix.milibrisreader;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/** Holds the JVM's {@link Unsafe}, for the lock-free field updates of the runtime classes. */
public final class UnsafeHolder {
    public static final Unsafe UNSAFE = load();
    public static final Unsafe INSTANCE = UNSAFE;

    private UnsafeHolder() {
    }

    private static Unsafe load() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
