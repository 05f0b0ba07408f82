/*
 * Reader exception that carries an int code, an optional exception and an optional message, all
 * passed to ReaderException.
 */
package evdarix.milibrisreader;

public class CodedException extends ReaderException
{
    public CodedException(final int n, final Exception ex, final String s) {
        super(n, ex, s);
    }

    public CodedException(final int n, final Exception ex) {
        super(n, ex);
    }

    /**
     * The message comes first here, and the exception slot is filled with null.
     */
    public CodedException(final String message, final int reason) {
        super(reason, null, message);
    }
}
