package evdarix.milibrisreader;

/** Unwraps the result handed to a resumed coroutine: rethrows it when it carries a failure. */
public final class ResultKt {
    private ResultKt() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static void c(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** The failed result carrying the exception, as a resumed coroutine receives it. */
    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
