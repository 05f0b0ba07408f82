package evdarix.milibrisreader;

import sun.misc.Unsafe;

/**
 * Reads and writes fields and array slots through sun.misc.Unsafe.
 */
public abstract class MemoryAccessorBase {
    public final Unsafe unsafe;
    public final int variant;

    public MemoryAccessorBase(Unsafe unsafe, int variant) {
        this.unsafe = unsafe;
        this.variant = variant;
    }

    public abstract boolean getBoolean(Object obj, long offset);

    public abstract byte getByte(Object obj, long offset);

    public abstract double getDouble(Object obj, long offset);

    public abstract float getFloat(Object obj, long offset);

    public abstract void putBoolean(Object obj, long offset, boolean value);

    public abstract void putByte(Object obj, long offset, byte value);

    public abstract void putDouble(Object obj, long offset, double value);

    public abstract void putFloat(Object obj, long offset, float value);

    public abstract boolean isUnsafeAvailable();

    /** True when Unsafe has the object field accessors every variant relies on. */
    public boolean supportsBufferAccess() {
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
