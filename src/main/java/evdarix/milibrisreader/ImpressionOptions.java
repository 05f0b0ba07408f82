package evdarix.milibrisreader;

/**
 * Options of an impression report; DEFAULT when the caller sets none.
 */
public final class ImpressionOptions {
    public static final ImpressionOptions DEFAULT = new ImpressionOptions();

    private ImpressionOptions() {
    }
}
