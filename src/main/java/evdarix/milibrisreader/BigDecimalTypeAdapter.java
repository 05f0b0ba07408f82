/*
 * Gson type adapter that reads JSON values as BigDecimal through NumberParsers and writes them
 * back through JsonWriter.
 */
package evdarix.milibrisreader;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

public class BigDecimalTypeAdapter extends JsonTypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null must be consumed with nextNull so the reader moves past it; it maps to a
        // Java null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        String nextString = jsonReader.nextString();
        try {
            return NumberParsers.parseBigDecimal(nextString);
        } catch (NumberFormatException e) {
            StringBuilder message = StringUtils.builderOf("Failed parsing '", nextString, "' as BigDecimal; at path ");
            message.append(jsonReader.getPreviousPath());
            // Unparseable text becomes a KindedException of kind 11 that names the text and the
            // JSON path just read, keeping the original exception as its cause.
            throw new KindedException(11, message.toString(), e);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        jsonWriter.value((BigDecimal) obj);
    }
}
