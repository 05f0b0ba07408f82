package evdarix.milibrisreader;

/**
 * One HTTP/2 header as the frame writer sends it: a name and a value.
 */
public final class Header {
    /** The one pseudo-header whose indexed name may still be added to the dynamic table. */
    public static final Bytes excludedName = Bytes.encodeUtf8(":authority");

    public final Bytes name;
    public final Bytes value;

    public Header(Bytes name, Bytes value) {
        this.name = name;
        this.value = value;
    }

    public Header(String name, String value) {
        this(Bytes.encodeUtf8(name), Bytes.encodeUtf8(value));
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
