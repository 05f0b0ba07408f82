/*
 * Wrappers over android.util.Log, plus small Opus helpers and exception formatting. Every log
 * call, and the stack-trace step of formatException, holds the shared LOCK, so these calls run one
 * at a time. The Throwable variants build their text with formatException first and then log it
 * through logError or logWarning.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public abstract class AudioLog {
    public static final Object LOCK = new Object();

    public static void logInfo(String tag, String message) {
        synchronized (LOCK) {
            Log.i(tag, message);
        }
    }

    public static void logDebug(String tag, String message) {
        synchronized (LOCK) {
            Log.d(tag, message);
        }
    }

    public static void logWarning(String tag, String message) {
        synchronized (LOCK) {
            Log.w(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        synchronized (LOCK) {
            Log.e(tag, message);
        }
    }

    // Frame count from the first two bytes multiplied by the frame duration encoded in the first byte
    public static long getOpusPacketDuration(byte toc, byte frameCountByte) {
        // The low two bits of the first byte give the frame count code: 0 means one frame, 1 or 2
        // mean two frames, and 3 takes the count from the low six bits of the second byte.
        int config = toc & 255;
        int frames = 1;
        int code = toc & 3;
        if (code != 0) {
            frames = 2;
            if (code != 1 && code != 2) {
                frames = frameCountByte & 63;
            }
        }
        // The top five bits pick a duration in microseconds: 16 and above give 2.5, 5, 10 or 20
        // ms; 12 to 15 give 10 or 20 ms; below 12 give 10, 20, 40 or 60 ms. For example, bytes
        // 0x03 and 0x05 give five 10 ms frames, 50,000.
        int mode = config >> 3;
        int frameDuration = mode & 3;
        if (mode >= 16) {
            frameDuration = 2500 << frameDuration;
        } else if (mode >= 12) {
            frameDuration = 10000 << (mode & 1);
        } else if (frameDuration == 3) {
            frameDuration = 60000;
        } else {
            frameDuration = 10000 << frameDuration;
        }
        return (long) frames * frameDuration;
    }

    /**
     * Returns three entries, each value as eight bytes in native order: the header itself, the
     * pre-skip, and a fixed 80,000,000. The pre-skip is read little-endian from bytes 10 and 11
     * and converted from 48 kHz samples to nanoseconds, so 312 samples give 6,500,000.
     */
    public static ArrayList buildCodecConfig(byte[] header) {
        long preSkip = (long) ((header[10] & 255) | ((header[11] & 255) << 8));
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(header);
        arrayList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong((preSkip * 1000000000) / 48000).array());
        arrayList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000).array());
        return arrayList;
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        logError(tag, formatException(message, throwable));
    }

    public static void logWarningWithException(String tag, String message, Exception exception) {
        logWarning(tag, formatException(message, exception));
    }

    /**
     * Walks the cause chain. If any cause is an UnknownHostException, a short no-network note
     * replaces the trace; otherwise the full stack trace is used, with tabs turned into four
     * spaces. A null throwable or empty details return the message unchanged. Otherwise each
     * detail line is indented two spaces under the message, and the text ends with a newline.
     */
    public static String formatException(String message, Throwable throwable) {
        String details;
        synchronized (LOCK) {
            if (throwable != null) {
                Throwable cause = throwable;
                while (true) {
                    if (cause == null) {
                        details = Log.getStackTraceString(throwable).trim().replace("\t", "    ");
                        break;
                    } else if (cause instanceof UnknownHostException) {
                        details = "UnknownHostException (no network)";
                        break;
                    } else {
                        cause = cause.getCause();
                    }
                }
            } else {
                details = null;
            }
        }
        if (!TextUtils.isEmpty(details)) {
            return HashCombiner.indent(message, "\n  ").append(details.replace("\n", "\n  ")).append('\n').toString();
        }
        return message;
    }

    /**
     * Only 2 has a name of its own. Values 3 to 6 share a blank result, and every other value,
     * including 0 and 1, gives UNRECOGNIZED.
     */
    public static String getKeyExchangeName(int value) {
        if (value == 2) {
            return "KEM_UNKNOWN";
        }
        if (value == 3 || value == 4 || value == 5 || value == 6) {
            return "";
        }
        return "UNRECOGNIZED";
    }
}
