/*
 * Escapes single code points as backslash-u hex sequences. Code points from space (32) up to
 * maxAsciiCode are left alone and return false; every other code point is written as an escape and
 * returns true.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;

public final class UnicodeEscaper extends CodePointTranslator {

    public final int maxAsciiCode;

    public UnicodeEscaper(final int maxAsciiCode) {
        this.maxAsciiCode = maxAsciiCode;
    }

    @Override
    public boolean translateCodePoint(final int codePoint, final StringWriter writer) throws IOException {
        if (codePoint >= ' ' && codePoint <= maxAsciiCode) {
            return false;
        }
        // Beyond 0xFFFF, the code point is split into its UTF-16 surrogate pair, and each half is
        // written in uppercase hex. For example, U+1F600 gives D83D and DE00.
        if (codePoint > 0xffff ) {
            final char[] surrogatePairs = Character.toChars(codePoint);
            writer.write("\\u" + Integer.toHexString(surrogatePairs[0]).toUpperCase(Locale.ENGLISH)
                    + "\\u" + Integer.toHexString(surrogatePairs[1]).toUpperCase(Locale.ENGLISH));
        } else {
            writer.write("\\u");
            // A BMP code point is written as four nibbles, highest first and zero-padded, each
            // looked up in HexChars.HEX_DIGITS; a tab (9) gives nibbles 0, 0, 0 and 9.
            writer.write(HexChars.HEX_DIGITS[(codePoint >> 12) & 15]);
            writer.write(HexChars.HEX_DIGITS[(codePoint >>  8) & 15]);
            writer.write(HexChars.HEX_DIGITS[(codePoint >>  4) & 15]);
            writer.write(HexChars.HEX_DIGITS[(codePoint)       & 15]);
        }
        return true;
    }
}
