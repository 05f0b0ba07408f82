package evdarix.milibrisreader;

import java.util.Map;

/** A JSON object: its members by name, in their order. */
public class JsonObjectNode extends JsonNode {
    public final Map<String, JsonNode> content;

    public JsonObjectNode(Map<String, JsonNode> content) {
        this.content = content;
    }

    /** Reads and writes JSON objects only. */
    public static final class Serializer extends JsonNodeSerializer {
    }

    private static final Serializer SERIALIZER = new Serializer();

    public static Serializer serializer() {
        return SERIALIZER;
    }

    /** The members by name. */
    public Map<String, JsonNode> getFields() {
        return content;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, JsonNode> entry : content.entrySet()) {
            if (!first) {
                builder.append(',');
            }
            first = false;
            builder.append(JsonNodes.quote(entry.getKey())).append(':').append(entry.getValue());
        }
        return builder.append('}').toString();
    }
}
