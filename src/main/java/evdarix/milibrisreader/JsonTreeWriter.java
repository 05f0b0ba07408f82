package evdarix.milibrisreader;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

/** Writes a tree of {@link JsonElement}s (primitives, arrays, objects) as JSON text. */
public final class JsonTreeWriter {

    private JsonTreeWriter() {
    }

    public static void write(JsonWriter out, JsonElement value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else if (value instanceof PrimitiveElement) {
            Object primitive = ((PrimitiveElement) value).value;
            if (primitive instanceof Number) {
                out.value((Number) primitive);
            } else if (primitive instanceof Boolean) {
                out.value((Boolean) primitive);
            } else {
                out.value(value.getAsString());
            }
        } else if (value instanceof SingleValueList) {
            out.beginArray();
            for (Object element : (SingleValueList) value) {
                write(out, (JsonElement) element);
            }
            out.endArray();
        } else if (value instanceof ArgumentMap) {
            out.beginObject();
            for (Map.Entry<String, Object> entry : ((ArgumentMap) value).map.entrySet()) {
                out.name(entry.getKey());
                write(out, (JsonElement) entry.getValue());
            }
            out.endObject();
        } else {
            throw new IllegalArgumentException("Couldn't write " + value.getClass());
        }
    }
}
