package evdarix.milibrisreader;

/**
 * How a key's output is prefixed; b is the name printed for it. I (RAW) adds no prefix.
 */
public final class lic {
    public static final lic TINK = new lic("TINK");
    public static final lic CRUNCHY = new lic("CRUNCHY");
    public static final lic LEGACY = new lic("LEGACY");
    public static final lic I = new lic("RAW");

    public final String b;

    private lic(String b) {
        this.b = b;
    }

    @Override
    public String toString() {
        return b;
    }
}
