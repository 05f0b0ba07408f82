package evdarix.milibrisreader;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Translates text one position at a time: each call writes the translation of the code point at
 * the index and reports how many chars it consumed (0 when it left the position alone).
 */
public abstract class Translator {
    public abstract int consumeCodePoint(String input, int index, StringWriter writer) throws IOException;
}
