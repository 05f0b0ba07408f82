package evdarix.milibrisreader;

import java.lang.reflect.Field;

/** The byte access of {@link UnsafeHelpers} under the names the second memory accessor uses. */
public final class UnsafeHelper {
    public static final boolean bigEndian = UnsafeHelpers.bigEndian;

    private UnsafeHelper() {
    }

    public static boolean getBooleanBigEndian(Object target, long offset) {
        return UnsafeHelpers.readByteBigEndian(target, offset) != 0;
    }

    public static int readInt(Object target, long offset) {
        return UnsafeHolder.UNSAFE.getInt(target, offset);
    }

    public static void putByteBigEndian(Object target, long offset, byte value) {
        UnsafeHelpers.writeByteBigEndian(target, offset, value);
    }

    public static void putByteLittleEndian(Object target, long offset, byte value) {
        UnsafeHelpers.writeByteLittleEndian(target, offset, value);
    }

    public static Field addressField() {
        return UnsafeHelpers.findBufferAddressField();
    }

    public static void logMissingMethod(Throwable error) {
        UnsafeHelpers.logMissing(error);
    }
}
