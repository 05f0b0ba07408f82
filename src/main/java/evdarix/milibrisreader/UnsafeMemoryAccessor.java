/*
 * Reads and writes primitive values at an object plus offset through sun.misc.Unsafe, with
 * behaviour chosen by kind. Kinds 0 and 1 behave identically. They route bytes and booleans
 * through UnsafeHelpers, choosing the big- or little-endian routine by a global flag, and move
 * floats and doubles as their int or long bit patterns. For these kinds isUnsafeAvailable reports
 * false. Every other kind calls the matching Unsafe method directly. isUnsafeAvailable for those
 * kinds, and supportsBufferAccess for kind 2, confirm by reflection that Unsafe has the needed
 * methods before reporting support.
 */
package evdarix.milibrisreader;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessorBase {

    /**
     * 0 and 1 select the helper-based paths; any other value uses Unsafe's own typed accessors.
     */
    public final int kind;

    public UnsafeMemoryAccessor(Unsafe unsafe, int i) {
        super(unsafe, 1);
        this.kind = i;
    }

    @Override
    public final boolean getBoolean(Object obj, long j) {
        switch (this.kind) {
            case 0:
                // Any nonzero byte reads as true. For example, a stored 2 returns true, matching
                // Java's boolean-as-byte convention.
                return UnsafeHelpers.bigEndian ? UnsafeHelpers.readByteBigEndian(obj, j) != 0 : UnsafeHelpers.readByteLittleEndian(obj, j) != 0;
            case 1:
                return UnsafeHelpers.bigEndian ? UnsafeHelpers.readByteBigEndian(obj, j) != 0 : UnsafeHelpers.readByteLittleEndian(obj, j) != 0;
            default:
                return this.unsafe.getBoolean(obj, j);
        }
    }

    @Override
    public final byte getByte(Object obj, long j) {
        switch (this.kind) {
            case 0:
                return UnsafeHelpers.bigEndian ? UnsafeHelpers.readByteBigEndian(obj, j) : UnsafeHelpers.readByteLittleEndian(obj, j);
            case 1:
                return UnsafeHelpers.bigEndian ? UnsafeHelpers.readByteBigEndian(obj, j) : UnsafeHelpers.readByteLittleEndian(obj, j);
            default:
                return this.unsafe.getByte(obj, j);
        }
    }

    @Override
    public final double getDouble(Object obj, long j) {
        switch (this.kind) {
            case 0:
                // Reads the raw 64 bits and reinterprets them, so a putDouble of 1.0 stores the
                // long 0x3FF0000000000000 and reads back as 1.0 exactly.
                return Double.longBitsToDouble(this.unsafe.getLong(obj, j));
            case 1:
                return Double.longBitsToDouble(this.unsafe.getLong(obj, j));
            default:
                return this.unsafe.getDouble(obj, j);
        }
    }

    @Override
    public final float getFloat(Object obj, long j) {
        switch (this.kind) {
            case 0:
                // Same bit-pattern round trip as for doubles, on 32 bits: 1.0f travels as the int
                // 0x3F800000.
                return Float.intBitsToFloat(this.unsafe.getInt(obj, j));
            case 1:
                return Float.intBitsToFloat(this.unsafe.getInt(obj, j));
            default:
                return this.unsafe.getFloat(obj, j);
        }
    }

    @Override
    public final void putBoolean(Object obj, long j, boolean z) {
        switch (this.kind) {
            case 0:
                if (UnsafeHelpers.bigEndian) {
                    // Booleans are stored as byte 1 or 0 so getBoolean's nonzero test reads them
                    // back unchanged.
                    UnsafeHelpers.writeByteBigEndian(obj, j, z ? (byte) 1 : (byte) 0);
                    return;
                } else {
                    UnsafeHelpers.writeByteLittleEndian(obj, j, z ? (byte) 1 : (byte) 0);
                    return;
                }
            case 1:
                if (UnsafeHelpers.bigEndian) {
                    UnsafeHelpers.writeByteBigEndian(obj, j, z ? (byte) 1 : (byte) 0);
                    return;
                } else {
                    UnsafeHelpers.writeByteLittleEndian(obj, j, z ? (byte) 1 : (byte) 0);
                    return;
                }
            default:
                this.unsafe.putBoolean(obj, j, z);
                return;
        }
    }

    @Override
    public final void putByte(Object obj, long j, byte b) {
        switch (this.kind) {
            case 0:
                if (UnsafeHelpers.bigEndian) {
                    UnsafeHelpers.writeByteBigEndian(obj, j, b);
                    return;
                } else {
                    UnsafeHelpers.writeByteLittleEndian(obj, j, b);
                    return;
                }
            case 1:
                if (UnsafeHelpers.bigEndian) {
                    UnsafeHelpers.writeByteBigEndian(obj, j, b);
                    return;
                } else {
                    UnsafeHelpers.writeByteLittleEndian(obj, j, b);
                    return;
                }
            default:
                this.unsafe.putByte(obj, j, b);
                return;
        }
    }

    @Override
    public final void putDouble(Object obj, long j, double d) {
        switch (this.kind) {
            case 0:
                // Writes the exact bit pattern, NaN payloads included, rather than a converted
                // numeric value.
                this.unsafe.putLong(obj, j, Double.doubleToLongBits(d));
                return;
            case 1:
                this.unsafe.putLong(obj, j, Double.doubleToLongBits(d));
                return;
            default:
                this.unsafe.putDouble(obj, j, d);
                return;
        }
    }

    @Override
    public final void putFloat(Object obj, long j, float f) {
        switch (this.kind) {
            case 0:
                this.unsafe.putInt(obj, j, Float.floatToIntBits(f));
                return;
            case 1:
                this.unsafe.putInt(obj, j, Float.floatToIntBits(f));
                return;
            default:
                this.unsafe.putFloat(obj, j, f);
                return;
        }
    }

    @Override
    public boolean supportsBufferAccess() {
        switch (this.kind) {
            case 2:
                // If the base check fails, the reflection probe is skipped.
                boolean baseSupported = super.supportsBufferAccess();
                boolean z = false;
                if (!baseSupported) {
                    return false;
                }
                // getMethod throws for the first missing signature. That throwable is logged and
                // false is returned, so true means all eight object-plus-offset accessors exist.
                try {
                    Class<?> cls = this.unsafe.getClass();
                    Class<?> cls2 = Long.TYPE;
                    cls.getMethod("getByte", Object.class, cls2);
                    cls.getMethod("putByte", Object.class, cls2, Byte.TYPE);
                    cls.getMethod("getBoolean", Object.class, cls2);
                    cls.getMethod("putBoolean", Object.class, cls2, Boolean.TYPE);
                    cls.getMethod("getFloat", Object.class, cls2);
                    cls.getMethod("putFloat", Object.class, cls2, Float.TYPE);
                    cls.getMethod("getDouble", Object.class, cls2);
                    cls.getMethod("putDouble", Object.class, cls2, Double.TYPE);
                    return true;
                } catch (Throwable th) {
                    UnsafeHelpers.logMissing(th);
                    return z;
                }
            default:
                return super.supportsBufferAccess();
        }
    }

    @Override
    public final boolean isUnsafeAvailable() {
        switch (this.kind) {
            case 0:
            case 1:
                return false;
            default:
                // Without an Unsafe instance, nothing else is probed.
                if (this.unsafe == null) {
                    return false;
                }
                try {
                    Class<?> cls = this.unsafe.getClass();
                    // Needs field offsets and object-plus-offset long reads first, then a buffer
                    // address field, then raw-address accessors and both copyMemory forms. Any
                    // throwable along the way is logged and yields false.
                    cls.getMethod("objectFieldOffset", Field.class);
                    cls.getMethod("getLong", Object.class, Long.TYPE);
                    // A null field means there is no way to reach a direct buffer's address, so
                    // raw access is reported unavailable.
                    if (UnsafeHelpers.findBufferAddressField() == null) {
                        return false;
                    }
                    Class<?> cls2 = this.unsafe.getClass();
                    Class<?> cls3 = Long.TYPE;
                    cls2.getMethod("getByte", cls3);
                    cls2.getMethod("putByte", cls3, Byte.TYPE);
                    cls2.getMethod("getInt", cls3);
                    cls2.getMethod("putInt", cls3, Integer.TYPE);
                    cls2.getMethod("getLong", cls3);
                    cls2.getMethod("putLong", cls3, cls3);
                    cls2.getMethod("copyMemory", cls3, cls3, cls3);
                    cls2.getMethod("copyMemory", Object.class, cls3, Object.class, cls3, cls3);
                    return true;
                } catch (Throwable th) {
                    UnsafeHelpers.logMissing(th);
                    return false;
                }
        }
    }
}
