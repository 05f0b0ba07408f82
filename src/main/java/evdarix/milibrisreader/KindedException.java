package evdarix.milibrisreader;

/**
 * Unchecked failure that carries a numeric kind telling what went wrong.
 */
public class KindedException extends RuntimeException {
    public final int kind;

    public KindedException(int kind, String message, Throwable cause) {
        super(message, cause);
        this.kind = kind;
    }
}
