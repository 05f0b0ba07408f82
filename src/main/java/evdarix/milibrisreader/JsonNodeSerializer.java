package evdarix.milibrisreader;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads any JSON text into a {@link JsonNode} tree, and writes a tree back as text. */
public class JsonNodeSerializer implements KSerializer {
    public static final JsonNodeSerializer instance = new JsonNodeSerializer();

    /** Parses the text; a lenient codec accepts what Gson's lenient reader accepts. */
    public Object deserialize(String text, boolean lenient) {
        com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new java.io.StringReader(text));
        reader.setLenient(lenient);
        JsonElement element = com.google.gson.internal.Streams.parse(reader);
        if (!lenient) {
            try {
                if (reader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                    throw new com.google.gson.JsonSyntaxException("Did not consume the entire document.");
                }
            } catch (java.io.IOException e) {
                throw new com.google.gson.JsonSyntaxException(e);
            }
        }
        return toNode(element);
    }

    public String serialize(Object value) {
        return String.valueOf(value);
    }

    static JsonNode toNode(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, JsonNode> members = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                members.put(entry.getKey(), toNode(entry.getValue()));
            }
            return new JsonObjectNode(members);
        }
        if (element.isJsonArray()) {
            List<JsonNode> items = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                items.add(toNode(item));
            }
            return new JsonArrayNode(items);
        }
        if (element.isJsonNull()) {
            return new JsonPrimitiveNode("null", false);
        }
        com.google.gson.JsonPrimitive primitive = element.getAsJsonPrimitive();
        return new JsonPrimitiveNode(primitive.getAsString(), primitive.isString());
    }
}
