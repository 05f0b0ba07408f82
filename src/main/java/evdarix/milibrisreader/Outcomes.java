package evdarix.milibrisreader;

import kotlin.ResultKt;

/**
 * Builds the failed {@code Result} values returned to Kotlin callers from Java.
 */
public final class Outcomes {
    private Outcomes() {
    }

    /** The failed Result value (unboxed, as a Result-returning function gives it) holding the exception. */
    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
