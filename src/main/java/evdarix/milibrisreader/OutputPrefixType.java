package evdarix.milibrisreader;

/**
 * How a key's output is prefixed; b is the name printed for it. I (RAW) adds no prefix.
 */
public final class OutputPrefixType {
    public static final OutputPrefixType TINK = new OutputPrefixType("TINK");
    public static final OutputPrefixType CRUNCHY = new OutputPrefixType("CRUNCHY");
    public static final OutputPrefixType LEGACY = new OutputPrefixType("LEGACY");
    public static final OutputPrefixType I = new OutputPrefixType("RAW");

    public final String b;

    private OutputPrefixType(String b) {
        this.b = b;
    }

    @Override
    public String toString() {
        return b;
    }
}
