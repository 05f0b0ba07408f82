package evdarix.milibrisreader;

/** How a key marks what it outputs: unknown, with a Tink or a legacy prefix, raw, crunchy, or with its id. */
public final class PrefixType {
    public static final PrefixType UNKNOWN = new PrefixType("UNKNOWN");
    public static final PrefixType TINK = new PrefixType("TINK");
    public static final PrefixType LEGACY = new PrefixType("LEGACY");
    public static final PrefixType RAW = new PrefixType("RAW");
    public static final PrefixType CRUNCHY = new PrefixType("CRUNCHY");
    public static final PrefixType WITH_ID = new PrefixType("WITH_ID");

    public final String name;

    private PrefixType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
