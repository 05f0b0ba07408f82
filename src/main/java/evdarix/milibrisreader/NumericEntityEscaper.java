/*
 * Escapes code points within the inclusive range from..to as decimal numeric character references,
 * writing nothing and returning false for any other code point.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.io.StringWriter;

public final class NumericEntityEscaper extends CodePointWriter {
    public final int from;
    public final int to;

    @Override
    public final boolean writeCodePoint(int codePoint, StringWriter stringWriter) throws IOException {
        // Both bounds are inclusive: with from 160 and to 255, code point 159 returns false while
        // 160 and 255 are escaped.
        if (codePoint < this.from || codePoint > this.to) {
            return false;
        }
        stringWriter.write("&#");
        stringWriter.write(Integer.toString(codePoint, 10));
        // Character 59 is ';', so code point 233 becomes "&#233;".
        stringWriter.write(59);
        return true;
    }

    public NumericEntityEscaper(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
