/*
 * Pairs the given strings with byte-string forms built by of, which writes each string as UTF-8
 * into one OutputSink2 and reads it back, so buffer[i] comes from values[i] in input order.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class ByteStringSet {
    public final String[] strings;
    public final ByteSet byteStrings;

    public ByteStringSet(String[] strings, ByteSet byteStrings) {
        this.strings = strings;
        this.byteStrings = byteStrings;
    }

    public static ByteStringSet of(String... values) {
        try {
            if (false) {
                throw (IOException) null;
            }
            ByteString[] buffer = new ByteString[values.length];
            OutputSink2 result = new OutputSink2();
            for (int i = 0; i < values.length; i++) {
                Utf8Writer.writeUtf8(result, values[i]);
                // readByte is called once after each write, before the remaining result.size bytes
                // are read out as buffer[i].
                result.readByte();
                buffer[i] = result.readByteString(result.size);
            }
            // The strings array is cloned, so later changes to the caller's array do not reach
            // this set.
            String[] copy = values.clone();
            return new ByteStringSet(copy, ByteSet.of(buffer));
        } catch (IOException e) {
            // On an IOException the error is logged and null is returned instead of a set.
            Logger2.error(e);
            return null;
        }
    }
}
