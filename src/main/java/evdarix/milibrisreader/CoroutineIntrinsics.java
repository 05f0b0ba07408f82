package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ThreadContextKt;

/** kotlinx.coroutines' thread-context helpers, as the flow collectors call them. */
public final class CoroutineIntrinsics {
    public static final Object NO_THREAD_ELEMENTS = ThreadContextKt.NO_THREAD_ELEMENTS;

    private CoroutineIntrinsics() {
    }

    /** The context's thread-context elements, counted once so that each emission can install them. */
    public static Object threadContext(CoroutineContext context) {
        return ThreadContextKt.threadContextElements(context);
    }

    /** Installs the context's thread-context elements; returns what restoreThreadContext needs. */
    public static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        return ThreadContextKt.updateThreadContext(context, countOrElement);
    }

    public static void restoreThreadContext(CoroutineContext context, Object oldState) {
        ThreadContextKt.restoreThreadContext(context, oldState);
    }
}
