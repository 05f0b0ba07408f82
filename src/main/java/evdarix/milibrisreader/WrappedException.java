/*
 * Checked exception that carries a MediaFormat2 alongside the wrapped cause.
 */
package evdarix.milibrisreader;

public final class WrappedException extends Exception {
    public final MediaFormat2 details;

    public WrappedException(final Exception ex, final MediaFormat2 details) {
        super(ex);
        this.details = details;
    }
}
