/*
 * Checked exception base carrying an error code and sequence number beside message and cause;
 * class loading also runs two helper calls whose results are discarded.
 */
package evdarix.milibrisreader;

/**
 * Base exception carrying an error code.
 */
public abstract class ReaderException5 extends Exception{
    static {
        CollectionHelper.listOf(0, 1, 2, 3, 4);
        MimeTypes.keyOf(5);
    }

    public final long sequence;
    public final int errorCode;

    public ReaderException5(
            final int errorCode,
            long sequence,
            String message,
            final Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.sequence = sequence;
    }
}
