package evdarix.milibrisreader;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Translates text one position at a time: each call writes the translation of what starts at the
 * index and reports how many chars it consumed (0 when it left the position alone).
 */
public abstract class CodePointTranslatorBase {
    public abstract int translateAt(String input, int index, StringWriter writer) throws IOException;
}
