/*
 * Wraps sun.misc.Unsafe for field and memory access, with mode choosing the strategy for each
 * operation. Modes 0 and 1 behave identically: booleans and bytes go through UnsafeHelper, which
 * has separate big-endian and little-endian paths, and floats and doubles are read and written as
 * their int or long bit patterns. Any other mode calls the matching Unsafe method directly.
 * isUnsafeAvailable and isMemoryAccessSupported probe the Unsafe instance by reflection for the
 * methods that the direct paths need.
 */
package evdarix.milibrisreader;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends UnsafeAccessor {
    /**
     * 0 and 1 select the UnsafeHelper and bit-pattern paths; any other value selects the direct
     * Unsafe calls. The mode is fixed for the accessor's whole life.
     */
    public final int mode;

    public UnsafeMemoryAccessor2(Unsafe unsafe, int mode) {
        // The superclass always receives 2; the caller's value is kept separately in mode.
        super(unsafe, 2);
        this.mode = mode;
    }

    @Override
    public final boolean isUnsafeAvailable() {
        // Modes 0 and 1 never report raw memory access. Other modes need a non-null Unsafe, the
        // address-based methods listed below, and an address field from UnsafeHelper.
        switch (this.mode) {
            case 0:
                return false;
            case 1:
                return false;
            default:
                Unsafe unsafe = this.unsafe;
                if (unsafe == null) {
                    return false;
                }
                try {
                    Class<?> cls = unsafe.getClass();
                    cls.getMethod("objectFieldOffset", Field.class);
                    cls.getMethod("getLong", Object.class, Long.TYPE);
                    // Without an address field from UnsafeHelper, the remaining methods are not
                    // probed.
                    if (UnsafeHelper.addressField() == null) {
                        return false;
                    }
                    Class<?> cls2 = unsafe.getClass();
                    cls2.getMethod("getByte", Long.TYPE);
                    cls2.getMethod("putByte", Long.TYPE, Byte.TYPE);
                    cls2.getMethod("getInt", Long.TYPE);
                    cls2.getMethod("putInt", Long.TYPE, Integer.TYPE);
                    cls2.getMethod("getLong", Long.TYPE);
                    cls2.getMethod("putLong", Long.TYPE, Long.TYPE);
                    cls2.getMethod("copyMemory", Long.TYPE, Long.TYPE, Long.TYPE);
                    cls2.getMethod("copyMemory", Object.class, Long.TYPE, Object.class, Long.TYPE, Long.TYPE);
                    return true;
                } catch (Throwable th) {
                    UnsafeHelper.logMissingMethod(th);
                    return false;
                }
        }
    }

    @Override
    public final boolean getBoolean(Object target, long offset) {
        switch (this.mode) {
            // Worked example for offset 13: the int at 13 & ~3 = 12 is read and shifted right by
            // (13 & 3) << 3 = 8 bits, so bits 8 to 15 hold the byte, and any nonzero value means
            // true.
            case 0:
                // little-endian: pick the byte out of the aligned int
                return UnsafeHelper.bigEndian ? UnsafeHelper.getBooleanBigEndian(target, offset) : (byte) (UnsafeHelper.readInt(target, ~3L & offset) >>> (int) ((offset & 3L) << 3) & 0xff) != 0;
            case 1:
                return UnsafeHelper.bigEndian ? UnsafeHelper.getBooleanBigEndian(target, offset) : (byte) (UnsafeHelper.readInt(target, ~3L & offset) >>> (int) ((offset & 3L) << 3) & 0xff) != 0;
            default:
                return this.unsafe.getBoolean(target, offset);
        }
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        switch (this.mode) {
            case 0:
                if (UnsafeHelper.bigEndian) {
                    // The boolean is stored as a single byte, 1 or 0, through the same helpers
                    // that putByte uses.
                    UnsafeHelper.putByteBigEndian(target, offset, (byte) (value ? 1 : 0));
                } else {
                    UnsafeHelper.putByteLittleEndian(target, offset, (byte) (value ? 1 : 0));
                }
                return;
            case 1:
                if (UnsafeHelper.bigEndian) {
                    UnsafeHelper.putByteBigEndian(target, offset, (byte) (value ? 1 : 0));
                } else {
                    UnsafeHelper.putByteLittleEndian(target, offset, (byte) (value ? 1 : 0));
                }
                return;
            default:
                this.unsafe.putBoolean(target, offset, value);
                return;
        }
    }

    @Override
    public final void putByte(Object target, long offset, byte b) {
        switch (this.mode) {
            case 0:
                if (UnsafeHelper.bigEndian) {
                    UnsafeHelper.putByteBigEndian(target, offset, b);
                    return;
                } else {
                    UnsafeHelper.putByteLittleEndian(target, offset, b);
                    return;
                }
            case 1:
                if (UnsafeHelper.bigEndian) {
                    UnsafeHelper.putByteBigEndian(target, offset, b);
                    return;
                } else {
                    UnsafeHelper.putByteLittleEndian(target, offset, b);
                    return;
                }
            default:
                this.unsafe.putByte(target, offset, b);
                return;
        }
    }

    @Override
    public final float getFloat(Object target, long offset) {
        switch (this.mode) {
            case 0:
                // The float is read as the int at the same offset and reinterpreted bit for bit,
                // so it round-trips with putFloat.
                return Float.intBitsToFloat(this.unsafe.getInt(target, offset));
            case 1:
                return Float.intBitsToFloat(this.unsafe.getInt(target, offset));
            default:
                return this.unsafe.getFloat(target, offset);
        }
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        switch (this.mode) {
            case 0:
                this.unsafe.putInt(target, offset, Float.floatToIntBits(value));
                return;
            case 1:
                this.unsafe.putInt(target, offset, Float.floatToIntBits(value));
                return;
            default:
                this.unsafe.putFloat(target, offset, value);
                return;
        }
    }

    @Override
    public final double getDouble(Object target, long offset) {
        switch (this.mode) {
            case 0:
                // The double is read as the long holding its bits, and putDouble stores it the
                // same way.
                return Double.longBitsToDouble(this.unsafe.getLong(target, offset));
            case 1:
                return Double.longBitsToDouble(this.unsafe.getLong(target, offset));
            default:
                return this.unsafe.getDouble(target, offset);
        }
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        switch (this.mode) {
            case 0:
                this.unsafe.putLong(target, offset, Double.doubleToLongBits(value));
                return;
            case 1:
                this.unsafe.putLong(target, offset, Double.doubleToLongBits(value));
                return;
            default:
                this.unsafe.putDouble(target, offset, value);
                return;
        }
    }

    @Override
    public boolean isMemoryAccessSupported() {
        switch (this.mode) {
            // Only mode 2 adds the object-offset probe here; mode 0, mode 1 and any other value
            // return the superclass answer unchanged.
            case 2:
                // The superclass check must pass first. After that, every object-and-offset
                // accessor that this class calls in its default branches has to exist.
                if (!super.isMemoryAccessSupported()) {
                    return false;
                }
                try {
                    Class<?> cls = this.unsafe.getClass();
                    cls.getMethod("getByte", Object.class, Long.TYPE);
                    cls.getMethod("putByte", Object.class, Long.TYPE, Byte.TYPE);
                    cls.getMethod("getBoolean", Object.class, Long.TYPE);
                    cls.getMethod("putBoolean", Object.class, Long.TYPE, Boolean.TYPE);
                    cls.getMethod("getFloat", Object.class, Long.TYPE);
                    cls.getMethod("putFloat", Object.class, Long.TYPE, Float.TYPE);
                    cls.getMethod("getDouble", Object.class, Long.TYPE);
                    cls.getMethod("putDouble", Object.class, Long.TYPE, Double.TYPE);
                    return true;
                } catch (Throwable th) {
                    UnsafeHelper.logMissingMethod(th);
                    return false;
                }
            default:
                return super.isMemoryAccessSupported();
        }
    }
}
