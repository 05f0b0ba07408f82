package evdarix.milibrisreader;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Translates the single code point at the given index; reports 1 consumed char when it was handled, 0 otherwise.
 */
public abstract class CodePointTranslator extends CodePointTranslatorBase {
    @Override
    public final int translateAt(String input, int index, StringWriter writer) throws IOException {
        // Character.codePointAt joins a surrogate pair starting at index into one code point;
        // index must lie inside input.
        return this.translateCodePoint(Character.codePointAt(input, index), writer)?1:0;
    }

    public abstract boolean translateCodePoint(int codePoint, StringWriter writer) throws IOException;
}
