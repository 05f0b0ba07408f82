package evdarix.milibrisreader;

import androidx.media3.common.util.Util;

/** media3's {@link Util} under the name the media classes call it by. */
public final class MediaUtil {
    /** The device's API level. */
    public static final int SDK_INT = Util.SDK_INT;
    public static final int sdkInt = Util.SDK_INT;

    private MediaUtil() {
    }

    /** Equal, or both null. */
    public static boolean areEqual(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static long msToUs(long timeMs) {
        return Util.msToUs(timeMs);
    }

    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }
}
