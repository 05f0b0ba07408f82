package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine helpers reached by class name: scopes built over a context, and the suspending
 * invokeCatching of CoroutineUtils.kt.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** A scope running in the context, given a job when the context has none. */
    public static CoroutineScope wrapWithDefault(CoroutineContext context) {
        return ScopeFactory.wrapWithDefault(context);
    }

    /** Runs action on collector with cause; see CoroutineUtils.kt. */
    public static Object invokeCatching(ValueCollector collector, ResponseProcessCoroutine action, Throwable cause,
                                        Continuation<? super Unit> continuation) {
        return CoroutineUtilsKt.invokeCatching(collector, action, cause, continuation);
    }
}
