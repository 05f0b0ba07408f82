package evdarix.milibrisreader;

/** Reads and writes JSON trees of {@link JsonNode}s with its settings. */
public class DefaultJsonCodec {
    /** The codec with the default settings. */
    public static final DefaultJsonCodec instance = new DefaultJsonCodec(new JsonSettings(false, false, false, "type"), new java.util.HashMap<>());

    public final JsonSettings settings;
    /** Serializers for polymorphic values, by class. */
    public final java.util.Map<Class<?>, KSerializer> registry;

    public DefaultJsonCodec(JsonSettings settings, java.util.Map<Class<?>, KSerializer> registry) {
        this.settings = settings;
        this.registry = registry;
    }

    /** Decodes the text as the serializer reads it; object serializers require an object at the root. */
    public Object decode(String text, KSerializer serializer) {
        Object node = JsonNodeSerializer.instance.deserialize(text, settings.isLenient);
        if (serializer instanceof JsonObjectNode.Serializer && !(node instanceof JsonObjectNode)) {
            throw new IllegalArgumentException("Expected a JSON object, got " + node);
        }
        return node;
    }

    public String encode(KSerializer serializer, Object value) {
        return JsonNodeSerializer.instance.serialize(value);
    }
}
