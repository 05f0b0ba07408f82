package evdarix.milibrisreader;

import kotlin.ResultKt;

/** Checks on the result a suspended call resumes with. */
public final class ResultChecks {
    private ResultChecks() {
    }

    /** Throws the exception a failed result carries; a successful result passes. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
