/*
 * Static helpers for HTTP caching and parsing: an MD5 key for a URL, a strict int reader for
 * line-based input, and the set of field names listed in Vary headers. readInt rethrows checked
 * exceptions unchecked through sneakyThrow.
 */
package evdarix.milibrisreader;

import android.app.UiModeManager;

import java.io.IOException;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

public abstract class HttpUtils {
    public static UiModeManager uiModeManager;

    /**
     * Encodes the URL as UTF-8, hashes it with MD5 and returns 32 lowercase hex characters, so
     * equal URLs give equal keys.
     */
    public static String md5Hex(ResourceUrl bytes) {
        bytes.getClass();
        okio.ByteString.Companion companion = okio.ByteString.Companion;
        return okio.ByteString.encodeUtf8(bytes.url).md5().hex();
    }

    // Reads a non-negative decimal int that must be followed only by the end of the line.
    public static int readInt(SourceReader source) {
        try {
            try {
                OutputSink2 buffer = source.buffer;
                source.require(1L);
                long index = 0L;
                // Peeks ahead without consuming anything. Digits, and '-' only as the first byte,
                // extend the number; the first other byte or the end of data stops the scan. A
                // non-digit first byte fails, so 'a' reports 0x61.
                while (true) {
                    long next = index + 1L;
                    if (!source.request(next)) {
                        break;
                    }
                    byte current = buffer.getByte(index);
                    if (current >= 48 && current <= 57 || index == 0L && current == 45) {
                        index = next;
                        continue;
                    }
                    if (index == 0L) {
                        kotlin.text.CharsKt.checkRadix(16);
                        kotlin.text.CharsKt.checkRadix(16);
                        String hex = Integer.toString(current, 16);
                        hex.getClass();
                        String message = "Expected a digit or '-' but was 0x".concat(hex);
                        throw new NumberFormatException(message);
                    }
                    break;
                }
                long value = buffer.readDecimalLong();
                String rest = source.readLine(Long.MAX_VALUE);
                // "42" followed by the end of the line returns 42. "12 x" leaves the rest " x" and
                // "-5" is negative, so both raise IOException.
                if (value < 0L || value > 2147483647L || rest.length() > 0) {
                    String message = "expected an int but was \"" + value + rest + "\"";
                    throw new IOException(message);
                }
                return (int) value;
            } catch (NumberFormatException e) {
                // The format error goes to ParserErrors.fail, and 0 is returned only if that call
                // returns.
                ParserErrors.fail(e.getMessage());
                return 0;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Gathers the comma-separated names of every Vary header, trimmed, into a case-insensitive
     * sorted set, so "Accept, accept" yields one entry. With no Vary header it returns
     * EmptySets.INSTANCE instead of a new set.
     */
    public static Set varyFields(Keyer headers) {
        int size = headers.size();
        Set fields = null;
        for (int i = 0; i < size; i++) {
            if ("Vary".equalsIgnoreCase(headers.name(i))) {
                String value = headers.value(i);
                if (fields == null) {
                    fields = new TreeSet<>(Objects.requireNonNull(String.CASE_INSENSITIVE_ORDER));
                }
                for (String field : BlankCheckUtils.split(value, new char[]{','})) {
                    fields.add(BlankCheckUtils.trim(field).toString());
                }
            }
        }
        if (fields == null) {
            return EmptySets.INSTANCE;
        }
        return fields;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
