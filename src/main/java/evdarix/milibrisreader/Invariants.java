package evdarix.milibrisreader;

import android.util.Log;

/**
 * Failures of conditions the code relies on: each helper throws the matching error, except
 * {@link #logMessage(String)}, which only reports.
 */
public final class Invariants {
    private Invariants() {
    }

    public static void check() {
        throw new IllegalStateException("Invariant violated");
    }

    public static void unreachable() {
        throw new IllegalStateException("Unreachable code reached");
    }

    public static void checkUnreachable(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void fail() {
        throw new AssertionError();
    }

    public static void fail(String message) {
        throw new AssertionError(message);
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    /** A message or builder that was made immutable is being changed. */
    public static void ensureMutable() {
        throw new UnsupportedOperationException("Object is immutable");
    }

    public static void dieIllegalState(Object subject, String message) {
        throw new IllegalStateException(message + subject);
    }

    /** Rethrows a checked exception wrapped in a RuntimeException, an unchecked one as it is. */
    public static void propagate(Throwable error) {
        if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        }
        if (error instanceof Error) {
            throw (Error) error;
        }
        throw new RuntimeException(error);
    }

    /** The error as an unchecked exception for the caller to throw: an Error is thrown at once. */
    public static RuntimeException wrapUnchecked(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        return error instanceof RuntimeException ? (RuntimeException) error : new RuntimeException(error);
    }

    public static void throwUnchecked(Throwable error) {
        Rethrower.rethrow(error);
    }

    public static void logMessage(String message) {
        Log.w("Invariants", message);
    }
}
