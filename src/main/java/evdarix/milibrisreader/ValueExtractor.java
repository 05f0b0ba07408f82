package evdarix.milibrisreader;

/**
 * Says which fact of the app or device a library-version entry reports (5 target SDK, 6 minimum
 * SDK, 7 device type, and so on).
 */
public final class ValueExtractor {
    public final int kind;

    public ValueExtractor(int kind) {
        this.kind = kind;
    }
}
