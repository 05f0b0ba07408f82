package evdarix.milibrisreader;

/**
 * Builders and casts of the consent JSON values.
 */
public final class JsonNodes {
    private JsonNodes() {
    }

    /** A string primitive; null gives the JSON null literal. */
    public static JsonPrimitiveNode primitiveOf(String value) {
        return value == null ? new JsonPrimitiveNode("null", false) : new JsonPrimitiveNode(value, true);
    }

    /** The value as a primitive; throws when it is an array or an object. */
    public static JsonPrimitiveNode asPrimitive(JsonNode node) {
        if (node instanceof JsonPrimitiveNode) {
            return (JsonPrimitiveNode) node;
        }
        throw new IllegalArgumentException("Element " + (node == null ? "null" : node.getClass().getSimpleName()) + " is not a JsonPrimitive");
    }

    /** The text as a quoted JSON string. */
    public static String quote(String text) {
        StringBuilder builder = new StringBuilder(text.length() + 2).append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"':
                    builder.append("\\\"");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        builder.append(String.format("\\u%04x", (int) c));
                    } else {
                        builder.append(c);
                    }
            }
        }
        return builder.append('"').toString();
    }
}
