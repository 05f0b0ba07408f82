package evdarix.milibrisreader;

import java.nio.charset.StandardCharsets;

/** An item read from its descriptor's data, as text. */
public final class ParsedItem {
    public final int type;
    public final String text;

    public ParsedItem(ItemDescriptor descriptor) throws ItemParseException {
        if (descriptor.data == null) {
            throw new ItemParseException("Item of type " + descriptor.type + " has no data", null);
        }
        this.type = descriptor.type;
        this.text = new String(descriptor.data, StandardCharsets.UTF_8);
    }
}
