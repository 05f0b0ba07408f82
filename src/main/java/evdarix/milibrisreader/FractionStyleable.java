package evdarix.milibrisreader;

/** Styleable of the percent layout attributes; no file or resource declares those attributes. */
public final class FractionStyleable {
    public static final int[] ATTRS = new int[0];

    private FractionStyleable() {
    }
}
