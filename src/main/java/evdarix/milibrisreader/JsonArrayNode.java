package evdarix.milibrisreader;

import java.util.List;

/**
 * A JSON array of the consent JSON models; written as its elements between brackets.
 */
public class JsonArrayNode extends JsonNode {
    public final List<JsonNode> content;

    public JsonArrayNode(List<JsonNode> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < content.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(content.get(i));
        }
        return builder.append(']').toString();
    }
}
