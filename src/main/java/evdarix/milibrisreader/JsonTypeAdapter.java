/*
 * Base class for adapters that read and write one value through Gson's streaming JsonReader and
 * JsonWriter.
 */
package evdarix.milibrisreader;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class JsonTypeAdapter {
    public final NullSafeTypeAdapter nullSafe() {
        // An adapter that already is a NullSafeTypeAdapter is returned itself, so repeated calls
        // never stack wrappers.
        if (!(this instanceof NullSafeTypeAdapter)) {
            return new NullSafeTypeAdapter(this);
        }
        return (NullSafeTypeAdapter) this;
    }

    public abstract Object read(JsonReader jsonReader) throws IOException;

    public abstract void write(JsonWriter jsonWriter, Object obj) throws IOException;
}
