/*
 * Narrows the Translator step to a single code point: it reads the code point at index i and
 * reports 1 if the subclass wrote it, or 0 if it did not.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.io.StringWriter;

public abstract class CodePointWriter extends Translator {
    @Override
    public final int consumeCodePoint(String charSequence, int i, StringWriter writer) throws IOException {
        return this.writeCodePoint(Character.codePointAt(charSequence, i), writer)?1:0;
    }

    public abstract boolean writeCodePoint(int codePoint, StringWriter writer) throws IOException;
}
