/*
 * Exception carrying a message and its underlying cause, both passed unchanged to
 * ChainedException.
 */
package evdarix.milibrisreader;

public final class WrappedCauseException extends ChainedException {
    public WrappedCauseException(String str, Throwable th) {
        super(str, th);
    }
}
