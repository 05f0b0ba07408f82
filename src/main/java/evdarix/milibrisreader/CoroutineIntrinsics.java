package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ThreadContextKt;

/** kotlinx.coroutines' thread-context helpers, as the flow collectors call them. */
public final class CoroutineIntrinsics {
    private CoroutineIntrinsics() {
    }

    /** The context's thread-context elements, counted once so that each emission can install them. */
    public static Object threadContext(CoroutineContext context) {
        return ThreadContextKt.threadContextElements(context);
    }
}
