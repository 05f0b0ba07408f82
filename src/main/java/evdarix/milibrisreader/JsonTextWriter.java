package evdarix.milibrisreader;

import com.google.gson.stream.JsonWriter;

import java.io.Writer;

/**
 * Writes JSON text to a writer; mode 1 is lenient, accepting any top-level value and special
 * numbers.
 */
public final class JsonTextWriter extends JsonWriter {
    public int mode;

    public JsonTextWriter(Writer out) {
        super(out);
    }
}
