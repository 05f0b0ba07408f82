package evdarix.milibrisreader;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteOrder;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Byte access through aligned int reads and writes, for the message runtime's memory accessors
 * on platforms whose Unsafe has no byte methods for objects.
 */
public final class UnsafeHelpers {
    public static final boolean bigEndian = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;

    private UnsafeHelpers() {
    }

    public static byte readByteBigEndian(Object target, long offset) {
        return (byte) (UnsafeHolder.UNSAFE.getInt(target, offset & ~3L) >>> (int) (((~offset) & 3L) << 3));
    }

    public static byte readByteLittleEndian(Object target, long offset) {
        return (byte) (UnsafeHolder.UNSAFE.getInt(target, offset & ~3L) >>> (int) ((offset & 3L) << 3));
    }

    public static void writeByteBigEndian(Object target, long offset, byte value) {
        writeByte(target, offset, value, (int) (((~offset) & 3L) << 3));
    }

    public static void writeByteLittleEndian(Object target, long offset, byte value) {
        writeByte(target, offset, value, (int) ((offset & 3L) << 3));
    }

    private static void writeByte(Object target, long offset, byte value, int shift) {
        long aligned = offset & ~3L;
        int word = UnsafeHolder.UNSAFE.getInt(target, aligned);
        UnsafeHolder.UNSAFE.putInt(target, aligned, (word & ~(255 << shift)) | ((value & 255) << shift));
    }

    /** The field holding a direct buffer's address, or null when the platform has none. */
    public static Field findBufferAddressField() {
        Field field = bufferField("effectiveDirectAddress");
        if (field == null) {
            field = bufferField("address");
        }
        return field != null && field.getType() == long.class ? field : null;
    }

    private static Field bufferField(String name) {
        try {
            return Buffer.class.getDeclaredField(name);
        } catch (Throwable e) {
            return null;
        }
    }

    public static void logMissing(Throwable error) {
        Logger.getLogger(UnsafeHelpers.class.getName()).log(Level.WARNING,
                "platform method missing - proto runtime falling back to safer methods: " + error);
    }
}
