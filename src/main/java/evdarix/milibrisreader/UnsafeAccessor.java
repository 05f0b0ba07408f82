package evdarix.milibrisreader;

import sun.misc.Unsafe;

/**
 * Reads and writes fields through sun.misc.Unsafe; subclasses fill in the per-platform access.
 */
public abstract class UnsafeAccessor {
    public final Unsafe unsafe;
    public final int variant;

    public UnsafeAccessor(Unsafe unsafe, int variant) {
        this.unsafe = unsafe;
        this.variant = variant;
    }

    public abstract boolean isUnsafeAvailable();

    public abstract boolean getBoolean(Object target, long offset);

    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract float getFloat(Object target, long offset);

    public abstract void putFloat(Object target, long offset, float value);

    public abstract double getDouble(Object target, long offset);

    public abstract void putDouble(Object target, long offset, double value);

    /** True when Unsafe has the object field accessors every variant relies on. */
    public boolean isMemoryAccessSupported() {
        if (unsafe == null) {
            return false;
        }
        try {
            Class<?> cls = unsafe.getClass();
            cls.getMethod("objectFieldOffset", java.lang.reflect.Field.class);
            cls.getMethod("arrayBaseOffset", Class.class);
            cls.getMethod("arrayIndexScale", Class.class);
            cls.getMethod("getInt", Object.class, Long.TYPE);
            cls.getMethod("putInt", Object.class, Long.TYPE, Integer.TYPE);
            cls.getMethod("getLong", Object.class, Long.TYPE);
            cls.getMethod("putLong", Object.class, Long.TYPE, Long.TYPE);
            cls.getMethod("getObject", Object.class, Long.TYPE);
            cls.getMethod("putObject", Object.class, Long.TYPE, Object.class);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }
}
