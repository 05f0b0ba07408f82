package evdarix.milibrisreader;

import android.os.Handler;

import androidx.media3.common.util.Util;

/** Helpers of the media library's utility class, which the player parts call under this name. */
public final class MimeTypes {
    public static final String MIME_DEFAULT = Util.DEVICE_DEBUG_INFO;

    private MimeTypes() {
    }

    /** Adds the two values, giving Long.MAX_VALUE on overflow. */
    public static long clamp(long value, long delta) {
        return Util.addWithOverflowDefault(value, delta, Long.MAX_VALUE);
    }

    /** The bundle key of a field number. */
    public static String keyOf(int field) {
        return Util.intToStringMaxRadix(field);
    }

    /** Whether the PCM encoding has more than 16 bits a sample (24-bit, 32-bit or float). */
    public static boolean isWidePcm(int encoding) {
        return Util.isEncodingHighResolutionPcm(encoding);
    }

    /** The four characters packed in the code, first in the high byte: 0x69736F6D gives "isom". */
    public static String formatCode(int code) {
        return new String(new byte[] {(byte) (code >> 24), (byte) (code >> 16), (byte) (code >> 8), (byte) code},
                java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** Runs the task at once on the handler's own thread, else posts it there. */
    public static boolean postOrRun(Handler handler, Runnable runnable) {
        return Util.postOrRun(handler, runnable);
    }
}
