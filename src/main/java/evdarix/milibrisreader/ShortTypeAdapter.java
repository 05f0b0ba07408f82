/*
 * Gson adapter that converts JSON numbers to and from Short, mapping JSON null to null in both
 * directions.
 */
package evdarix.milibrisreader;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ShortTypeAdapter extends JsonTypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        try {
            int nextInt = jsonReader.nextInt();
            // Accepts -32768 to 65535, a range wider than short, and casts the value, so 40000
            // reads as -25536. Anything outside that range throws JsonFormatException naming the
            // JSON path.
            if (nextInt > 65535 || nextInt < -32768) {
                throw new JsonFormatException(StringUtils.builderOf("Lossy conversion from ", nextInt, " to short; at path ").append(jsonReader.getPreviousPath()).toString(), 11);
            }
            return Short.valueOf((short) nextInt);
        } catch (NumberFormatException e) {
            throw new JsonFormatException(11, e);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        Number number = (Number) value;
        if (number == null) {
            jsonWriter.nullValue();
        } else {
            // shortValue keeps only the low 16 bits, so 70000 is written as 4464.
            jsonWriter.value(number.shortValue());
        }
    }
}
