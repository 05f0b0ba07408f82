package evdarix.milibrisreader;

/** Reads the outcome of a call held as a Kotlin {@code Result} value. */
public final class ResultWrapper {
    private ResultWrapper() {
    }

    /** The exception the outcome holds, or null when it is a value. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
