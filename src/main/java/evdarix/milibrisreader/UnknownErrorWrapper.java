/*
 * Wraps an arbitrary Throwable under a fixed message. Equality, hashing and the text form all go
 * only by the wrapped cause, so two wrappers of equal throwables are equal.
 */
package evdarix.milibrisreader;

/**
 * Represents unknown errors that contain the underlying error.
 */
public final class UnknownErrorWrapper extends AppException {

    /**
     * The cause is kept in this field as well as passed to the superclass constructor, and equals,
     * hashCode and toString read it from here.
     */
    public final Throwable cause;

    public UnknownErrorWrapper(Throwable error) {
        super("An unknown error has been thrown", error);
        this.cause = error;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) return true;

        if (!(that instanceof UnknownErrorWrapper)) return false;
        UnknownErrorWrapper other = (UnknownErrorWrapper) that;

        return cause.equals(other.cause);
    }

    @Override
    public final int hashCode() {
        return cause.hashCode();
    }

    @Override
    public final String toString() {
        return "Unknown(error=" + cause + ")";
    }
}
