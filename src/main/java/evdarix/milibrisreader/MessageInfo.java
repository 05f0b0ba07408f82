/*
 * Holds a message schema, an info string and an object array, and decodes an int of flags from the
 * leading chars of info; getSyntaxType turns those flags into 1, 2 or 3.
 */
package evdarix.milibrisreader;

public final class MessageInfo {
    public final MessageSchema schema;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public MessageInfo(MessageSchema schema, String info, Object[] objects) {
        this.schema = schema;
        this.info = info;
        this.objects = objects;
        // info must hold at least one char; a first char below 0xD800 is the whole flags value.
        char charAt = info.charAt(0);
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        // values at or above 0xD800 carry 13 bits each, continued by the following chars
        int result = charAt & 8191;
        int i = 1;
        int shift = 13;
        while (true) {
            int next = i + 1;
            charAt = info.charAt(i);
            if (charAt >= 55296) {
                result |= (charAt & 8191) << shift;
                shift += 13;
                i = next;
            } else {
                // The first char below 0xD800 ends the run and supplies the top bits: chars 0xE005
                // then 0x0002 give 5 | (2 << 13) = 16389.
                this.flags = result | (charAt << shift);
                return;
            }
        }
    }

    public final int getSyntaxType() {
        int i = this.flags;
        // Bit 0 wins over everything; otherwise bit 2 selects 3, and neither bit gives 2.
        if ((i & 1) != 0) {
            return 1;
        }
        return (i & 4) == 4 ? 3 : 2;
    }
}
