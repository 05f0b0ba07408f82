package evdarix.milibrisreader;

/** Writes strings as quoted, escaped JSON string literals. */
public final class Utf8Writer {
    private Utf8Writer() {
    }

    /** Writes value between double quotes, escaping quotes, backslashes, control characters and U+2028/U+2029. */
    public static void writeUtf8(OutputSink2 sink, String value) {
        sink.writeByte('"');
        int last = 0;
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            String replacement;
            if (c < 0x20) {
                switch (c) {
                    case '\t': replacement = "\\t"; break;
                    case '\b': replacement = "\\b"; break;
                    case '\n': replacement = "\\n"; break;
                    case '\r': replacement = "\\r"; break;
                    case '\f': replacement = "\\f"; break;
                    default: replacement = String.format("\\u%04x", (int) c); break;
                }
            } else if (c == '"') {
                replacement = "\\\"";
            } else if (c == '\\') {
                replacement = "\\\\";
            } else if (c == '\u2028') {
                replacement = "\\u2028";
            } else if (c == '\u2029') {
                replacement = "\\u2029";
            } else {
                continue;
            }
            if (last < i) {
                sink.writeUtf8(value.substring(last, i));
            }
            sink.writeUtf8(replacement);
            last = i + 1;
        }
        if (last < length) {
            sink.writeUtf8(value.substring(last, length));
        }
        sink.writeByte('"');
    }
}
