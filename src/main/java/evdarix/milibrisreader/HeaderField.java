package evdarix.milibrisreader;

/**
 * One HTTP/2 header as HPACK keeps it: name, value and its table size (both lengths plus 32).
 */
public final class HeaderField {
    /** Starts the name of every pseudo-header, such as ":method". */
    public static final ByteString PSEUDO_PREFIX = ByteString.copyFromUtf8(":");
    public static final ByteString TARGET_AUTHORITY = ByteString.copyFromUtf8(":authority");

    public final ByteString name;
    public final ByteString value;
    public final int size;

    public HeaderField(ByteString name, ByteString value) {
        this.name = name;
        this.value = value;
        this.size = name.size() + 32 + value.size();
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
