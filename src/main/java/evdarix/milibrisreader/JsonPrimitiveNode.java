package evdarix.milibrisreader;

/**
 * A JSON primitive of the consent JSON models: its text and whether it is a string (quoted when
 * written) or a literal (number, boolean, null).
 */
public class JsonPrimitiveNode extends JsonNode {
    public final String content;
    public final boolean string;

    public JsonPrimitiveNode(String content, boolean string) {
        this.content = content;
        this.string = string;
    }

    public boolean isString() {
        return string;
    }

    public String text() {
        return content;
    }

    @Override
    public String getAsString() {
        return content;
    }

    @Override
    public String toString() {
        return string ? JsonNodes.quote(content) : content;
    }
}
